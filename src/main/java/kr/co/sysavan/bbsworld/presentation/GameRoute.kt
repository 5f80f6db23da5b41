/*
 * Builds the game screen from a back stack entry. It reads the id, cursor and content base name,
 * fixes the content type to ALL and converts the base to a ContentBase. Everything is then passed
 * to GameScreen with a Hilt view model and the NavHostController.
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
import kr.co.sysavan.bbsworld.presentation.ui.game.GameViewModel

class GameRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val id = backStackEntry.arguments?.getInt("id") ?: 0
        val cursor = backStackEntry.arguments?.getString("cursor") ?: ""
        // The type never comes from the arguments; every game opened through this route gets
        // ContentType.ALL.
        val type = ContentType.ALL
        val contentBase = backStackEntry.arguments?.getString("base") ?: "UNKNOWN"
        val typeValue: ContentType = type
        // valueOf throws for any base string that names no ContentBase constant.
        val contentBaseValue = ContentBase.valueOf(contentBase)
        val viewModel: GameViewModel = hiltViewModel()

        GameScreen(
            id = id,
            cursor = cursor,
            type = typeValue,
            base = contentBaseValue,
            viewModel = viewModel,
            navController = navController
        )
    }
}
