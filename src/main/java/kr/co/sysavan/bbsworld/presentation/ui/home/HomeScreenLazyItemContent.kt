/*
 * Fills one lazy list item with either the paged home content or a shimmer placeholder, chosen by
 * the loading flag in the shared container state. Each page is handed to HomeScreenPagerContent
 * along with the navigation controller and the per-tab list states kept here. Those scroll states
 * are supplied by whoever builds this class, not created inside the pages.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ui.homecontainer.HomeContainerScreenState

internal class HomeScreenLazyItemContent(
    private val pagerState: PagerState,
    private val contentHeight: Dp,
    private val screenType: ScreenType,
    private val horizontalPadding: Dp,
    private val collapsibleHeaderHeight: Dp,
    private val state: State<HomeContainerScreenState>,
    private val navController: NavController,
    private val homeLazyListState: LazyListState,
    private val contentGroupListTabLazyListState: LazyListState,
    private val searchLazyListState: LazyListState,
) {
    /**
     * This must be called from an item block, because both branches size themselves with the
     * LazyItemScope's fillParent modifiers.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // 로딩이 완료되면 컨텐트를 보여준다.
        if (!state.value.isLoading) {
            // The pager's height is fixed to contentHeight rather than measured from its pages.
            // Each page builds a new HomeScreenPagerContent from the same arguments, and only the
            // page index differs, which picks the screen to show.
            HorizontalPager(
                state = pagerState,
                modifier = with(lazyItemScope) { Modifier.fillParentMaxWidth() } // 가로폭은 화면에 꽉 채운다.
                    .height(contentHeight)
            ) { page ->
                // 하나의 슬라이드를 표시
                HomeScreenPagerContent(
                    navController = navController,
                    homeLazyListState = homeLazyListState,
                    horizontalPadding = horizontalPadding,
                    contentGroupListTabLazyListState = contentGroupListTabLazyListState,
                    pagerState = pagerState,
                    searchLazyListState = searchLazyListState
                ).invoke(this, page)
            }

            // 로딩 중(shimmer)
        } else {
            // The shimmer takes horizontalPadding as its item width and collapsibleHeaderHeight as
            // its height. It fills the whole parent rather than contentHeight.
            HomeShimmerLayout(
                screenType = screenType,
                itemWidth = horizontalPadding,
                height = collapsibleHeaderHeight,
                modifier = with(lazyItemScope) { Modifier.fillParentMaxSize() },
            )
        }
    }
}
