/*
 * Builds the search variant of the player screen from a back stack entry. Like the plain player
 * route, it reads the id, cursor and a content base name. It also reads the search text and passes
 * it to BBSWPlayer as source, together with a Hilt view model and the NavHostController.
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

class BBSWPlayerSearchRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {

        val id = backStackEntry.arguments?.getInt("id") ?: 0
        val cursor = backStackEntry.arguments?.getString("cursor") ?: ""
        // This route reads "base", not "contentBase" as BBSWPlayerRoute does. The key must match
        // this route's argument name, or the fallback is used.
        val contentBase = backStackEntry.arguments?.getString("base") ?: "UNKNOWN"
        // A missing search text reaches BBSWPlayer as the literal "UNKNOWN", not as null or an
        // empty string.
        val searchText = backStackEntry.arguments?.getString("searchText") ?: "UNKNOWN"
        // Throws IllegalArgumentException unless the string exactly names a ContentBase constant,
        // including when the fallback is used.
        val contentBaseValue = ContentBase.valueOf(contentBase)
        val viewModel: BBSWPlayerViewModel = hiltViewModel()

        BBSWPlayer(
            id = id,
            cursor = cursor,
            contentBase = contentBaseValue,
            source = searchText,
            viewModel = viewModel,
            navController = navController
        )
    }
}
