/*
 * Shows the home screen's collapsible header only when the shared container state has finished
 * loading and the pager is on page 0. The list states and sizes come from the constructor, while
 * visibility, offset and position come with each call.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ui.homecontainer.HomeContainerScreenState

internal class HomeScreenCollapsibleHeaderContent(
    private val pagerState: PagerState,
    private val categoryChipsListState: LazyListState,
    private val homeLazyListState: LazyListState,
    private val screenType: ScreenType,
    private val collapsibleHeaderHeight: Dp,
    private val horizontalPadding: Dp,
    private val state: State<HomeContainerScreenState>,
) {
    /**
     * 접을 수 있는 헤더부분을 표시
     */
    @Composable
    operator fun invoke(
        isHeaderVisible: Boolean,
        headerOffset: Float,
        position: Int
    ) {
        // Both state.value and pagerState.currentPage are read during composition, so a change in
        // either one recomposes this block. While loading, or on any page other than 0, nothing is
        // emitted.
        if (!state.value.isLoading && pagerState.currentPage == 0) {
            // The parameter names change on the way in: isHeaderVisible turns on chip snapping,
            // headerOffset becomes headerAlpha, horizontalPadding becomes listTopPadding and
            // position becomes pressTraceId.
            HomeContainerCollapsibleHeader(
                state = state.value,
                categoryChipsListState = categoryChipsListState,
                lazyListState = homeLazyListState,
                screenType = screenType,
                isCategoryChipsSnapEnabled = isHeaderVisible,
                headerAlpha = headerOffset,
                headerHeight = collapsibleHeaderHeight,
                listTopPadding = horizontalPadding,
                pressTraceId = position
            )
        }
    }
}
