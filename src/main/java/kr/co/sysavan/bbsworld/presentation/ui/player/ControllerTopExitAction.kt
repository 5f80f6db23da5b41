/*
 * Leaves the player screen from the top exit control, as a suspend function object. It counts the
 * click first, then either pauses playback and shows an ad before going back, or goes back at
 * once.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kr.co.sysavan.bbsworld.presentation.util.AdManager
import kr.co.sysavan.bbsworld.presentation.util.Navigator

private class ControllerTopExitAction(
    private val viewModel: BBSWPlayerViewModel,
    private val exoPlayer: ExoPlayer,
    private val context: Context,
    private val navController: NavController,
) : (suspend (CoroutineScope) -> Unit) {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.updatePlayerControllerClickCount()
        if (viewModel.showAd()) {
            exoPlayer.pause()
            // Going back waits for the ad callback. The click count is reset only when the ad
            // reports completion, but the back stack is popped either way.
            AdManager.show(context) { completed ->
                if (completed) viewModel.resetPlayerControllerClickCount()
                Navigator.popBackStack(navController)
            }
        } else {
            Navigator.popBackStack(navController)
        }
    }
}
