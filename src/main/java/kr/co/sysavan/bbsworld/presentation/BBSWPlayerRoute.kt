/*
 * Turns a navigation back stack entry into the BBSWPlayer screen. It reads the id, cursor and
 * content base arguments and converts the base name to a ContentBase. It then hands these, a Hilt
 * view model and the stored NavHostController to BBSWPlayer.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayer
import kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerViewModel

class BBSWPlayerRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Bundle.getInt yields 0 for an absent key, so 0 covers both a missing id and missing
        // arguments.
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        val cursor = backStackEntry.arguments?.getString("cursor") ?: ""
        val contentBase = backStackEntry.arguments?.getString("contentBase") ?: "UNKNOWN"
        // valueOf matches the exact constant name and throws IllegalArgumentException for any
        // other string.
        val contentBaseValue = ContentBase.valueOf(contentBase)
        val viewModel: BBSWPlayerViewModel = hiltViewModel()

        BBSWPlayer(
            id = id,
            cursor = cursor,
            contentBase = contentBaseValue,
            viewModel = viewModel,
            navController = navController
        )
    }
}
