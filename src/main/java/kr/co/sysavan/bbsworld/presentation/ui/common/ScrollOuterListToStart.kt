package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 외부 LazyList 를 첫 아이템으로 스크롤한 뒤 collapsible header offset 을 0 으로 되돌립니다.
 *
 * 최소 1개 아이템이 layout 에 진입한 뒤에만 스크롤하며, 1000ms 타임아웃 안에
 * 아이템이 진입하지 않으면 스크롤과 header 초기화를 모두 건너뜁니다.
 */
suspend fun LazyListState.scrollOuterListToStart(nestedScrollState: NestedScrollState) {
    withTimeoutOrNull(1000) {
        waitForOuterListItems()
    } ?: return

    animateScrollToItem(0, 0)
    // Runs only after the scroll animation finishes; cancelling during it skips this header reset.
    nestedScrollState.collapsibleHeaderOffset = 0f
}
