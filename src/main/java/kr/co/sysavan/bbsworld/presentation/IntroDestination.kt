/*
 * Shows the intro screen as a navigation destination, passing along the controller given at
 * construction and an IntroViewModel obtained through Hilt.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.presentation.ui.intro.IntroScreen
import kr.co.sysavan.bbsworld.presentation.ui.intro.IntroViewModel

class IntroDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The ViewModel is looked up on every composition, but Hilt returns the owner's existing
        // instance instead of creating another.
        IntroScreen(
            viewModel = hiltViewModel<IntroViewModel>(),
            navController = navController
        )
    }
}
