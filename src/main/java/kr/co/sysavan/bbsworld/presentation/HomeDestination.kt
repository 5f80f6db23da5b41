/*
 * Renders the home screen for a navigation destination. It hands the screen a pager state and a
 * controller supplied at construction, plus a ViewModel resolved through Hilt on each composition.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.presentation.ui.home.HomeScreen
import kr.co.sysavan.bbsworld.presentation.ui.homecontainer.HomeContainerViewModel

class HomeDestination(
    private val pagerState: PagerState,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // hiltViewModel resolves the ViewModel from the current ViewModelStoreOwner, so
        // recomposition gets back the same instance rather than a new one.
        HomeScreen(
            pagerState = pagerState,
            viewModel = hiltViewModel<HomeContainerViewModel>(),
            navController = navController
        )
    }
}
