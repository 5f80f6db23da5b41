/*
 * Resumes background music on disposal unless the new destination is the game or video route.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavController

internal class GameScreenBgmDispose(
    private val navController: NavController,
    private val viewModel: GameViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        val currentDestRoute = navController.currentDestination?.route
        // For example "game?x=1" reduces to "game" and skips the music, while a null route gives
        // "" and plays it.
        val currentRoute = currentDestRoute?.substringBefore("?") ?: "" // param 제거
        if (currentRoute != "game" && currentRoute != "video") {
            viewModel.playBGM()
        }
    }
}
