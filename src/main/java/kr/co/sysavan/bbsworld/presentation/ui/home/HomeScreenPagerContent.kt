/*
 * Maps a pager page index to one of four screens: home container, content group list, my page and
 * search. Index 0 to 3 each pick one screen, and any other index composes nothing. Screens that
 * need a view model get it from hiltViewModel. The list-based screens receive a LazyListState from
 * outside, so their scroll position is not created inside the page.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist.ContentGroupListScreen
import kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist.ContentGroupListViewModel
import kr.co.sysavan.bbsworld.presentation.ui.homecontainer.HomeContainerScreen
import kr.co.sysavan.bbsworld.presentation.ui.homecontainer.HomeContainerViewModel
import kr.co.sysavan.bbsworld.presentation.ui.my.MyScreen
import kr.co.sysavan.bbsworld.presentation.ui.search.SearchScreen

internal class HomeScreenPagerContent(
    private val navController: NavController,
    private val homeLazyListState: LazyListState,
    private val horizontalPadding: Dp,
    private val contentGroupListTabLazyListState: LazyListState,
    private val pagerState: PagerState,
    private val searchLazyListState: LazyListState,
) {
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int,
    ) {
        when (page) {
            0 -> {
                // hiltViewModel ties the view model to the nearest ViewModelStoreOwner, and
                // horizontalPadding is passed to the home screen as its edgePadding.
                HomeContainerScreen(
                    viewModel = hiltViewModel<HomeContainerViewModel>(),
                    navController = navController,
                    lazyListState = homeLazyListState,
                    edgePadding = horizontalPadding
                )
            }

            1 -> {
                // The content group list uses its own tab list state, separate from the home and
                // search list states.
                ContentGroupListScreen(
                    viewModel = hiltViewModel<ContentGroupListViewModel>(),
                    navController = navController,
                    state = contentGroupListTabLazyListState
                )
            }

            2 -> {
                // MyScreen gets no view model or list state here, only the shared pagerState and
                // navController.
                MyScreen(
                    pagerState = pagerState,
                    navController = navController
                )
            }

            3 -> {
                // hiltViewModel infers the view model type from SearchScreen's declared parameter
                // type, and the screen also gets the shared pagerState.
                SearchScreen(
                    pagerState = pagerState,
                    viewModel = hiltViewModel(),
                    navController = navController,
                    lazyListState = searchLazyListState
                )
            }
        }
    }
}
