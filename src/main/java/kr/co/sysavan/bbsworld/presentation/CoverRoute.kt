/*
 * Shows the cover screen; it reads no navigation arguments and only supplies a Hilt view model and
 * the NavHostController.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.presentation.ui.cover.CoverScreen
import kr.co.sysavan.bbsworld.presentation.ui.cover.CoverViewModel

class CoverRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // hiltViewModel scopes the view model to the nearest ViewModelStoreOwner, here the back
        // stack entry, so the same instance is returned across recompositions.
        val coverViewModel: CoverViewModel = hiltViewModel()

        CoverScreen(viewModel = coverViewModel, navController = navController)
    }
}
