/*
 * Shows the My screen as a destination, forwarding a PagerState supplied by whoever built this
 * object instead of creating one here, so pager position is shared with that caller.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.presentation.ui.my.MyScreen

internal class MyScreenContent(
    private val pagerState: PagerState,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        MyScreen(pagerState, navController)
    }
}
