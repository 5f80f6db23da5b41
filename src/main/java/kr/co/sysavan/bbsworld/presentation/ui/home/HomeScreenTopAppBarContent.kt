/*
 * Holds the arguments for the home top app bar so it can be composed with a bare invoke() call,
 * passing each one to HomeContainerTopAppBar.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.domain.ScreenType

internal class HomeScreenTopAppBarContent(
    private val navController: NavController,
    private val screenType: ScreenType,
    private val pagerState: PagerState,
    private val appBarHeaderHeight: Dp,
    private val horizontalPadding: Dp,
) {

    @Composable
    operator fun invoke() {
        // appBarHeaderHeight becomes the bar's height, and the same pagerState that drives the
        // home pager is handed to the bar.
        HomeContainerTopAppBar(
            navController = navController,
            screenType = screenType,
            pagerState = pagerState,
            height = appBarHeaderHeight,
            horizontalPadding = horizontalPadding
        )
    }
}
