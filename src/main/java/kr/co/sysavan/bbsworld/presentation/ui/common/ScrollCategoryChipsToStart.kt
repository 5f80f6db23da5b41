package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 카테고리 칩 리스트를 첫 아이템으로 스크롤합니다.
 *
 * 최소 1개 아이템이 layout 에 진입한 뒤에만 스크롤하며,
 * 1000ms 타임아웃 안에 아이템이 진입하지 않으면 스크롤을 건너뜁니다.
 */
suspend fun LazyListState.scrollCategoryChipsToStart() {
    // Null here means only the timeout; the wait always returns a count above zero.
    withTimeoutOrNull(1000) {
        waitForCategoryChipsItems()
    } ?: return

    animateScrollToItem(0, 0)
}
