package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 내부 콘텐츠 리스트를 첫 아이템으로 스크롤합니다.
 *
 * 최소 1개 아이템 진입 후 스크롤하며, 1000ms 타임아웃 안에
 * 아이템이 진입하지 않으면 스크롤을 건너뜁니다.
 */
suspend fun LazyListState.scrollInnerListToStart() {
    // Null means 1000ms passed with zero items, so no scroll happens.
    withTimeoutOrNull(1000) {
        waitForInnerListItems()
    } ?: return

    animateScrollToItem(0, 0)
}
