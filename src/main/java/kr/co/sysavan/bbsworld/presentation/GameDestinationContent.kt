/*
 * Reads game arguments from the navigation back stack entry, substitutes defaults for absent ones,
 * and passes them with a Hilt view model and the NavHostController to GameScreen.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.domain.ContentType
import kr.co.sysavan.bbsworld.presentation.ui.game.GameScreen

internal class GameDestinationContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val contentId = backStackEntry.arguments?.getInt("id") ?: 0
        val startCursor: String = backStackEntry.arguments?.getString("cursor") ?: ""
        // ContentBase.valueOf throws IllegalArgumentException unless this string exactly names a
        // ContentBase constant, including when the "UNKNOWN" default is used.
        val base: String = backStackEntry.arguments?.getString("base") ?: "UNKNOWN"
        val searchText: String = backStackEntry.arguments?.getString("searchText") ?: "UNKNOWN"
        // The type is fixed to ALL, not read from the arguments.
        val type = ContentType.ALL
        GameScreen(
            contentId,
            startCursor,
            type,
            ContentBase.valueOf(base),
            searchText,
            hiltViewModel(),
            navController
        )
    }
}
