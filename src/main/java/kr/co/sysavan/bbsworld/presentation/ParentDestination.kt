package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.presentation.ui.parent.ParentScreen
import kr.co.sysavan.bbsworld.presentation.ui.parent.ParentViewModel

/**
 * Shows the parent screen as a navigation destination, combining the controller given at
 * construction with a ParentViewModel that Hilt supplies.
 */
class ParentDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Hilt keeps one ParentViewModel per owner, so recomposing this call reuses the same
        // instance.
        ParentScreen(
            viewModel = hiltViewModel<ParentViewModel>(),
            navController = navController
        )
    }
}
