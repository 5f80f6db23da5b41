/*
 * Click handler that plays a button sound, records a controller click in a coroutine, and then
 * navigates back, first showing an ad whenever the view model reports one is needed.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.util.AdManager
import kr.co.sysavan.bbsworld.presentation.util.Navigator

internal class IntroStartButtonClick(
    private val viewModel: BBSWPlayerViewModel,
    private val coroutineScope: CoroutineScope,
    private val exoPlayer: ExoPlayer,
    private val context: Context,
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        viewModel.playSoundPool(R.raw.button_03)
        // Inside the coroutine the steps run in sequence, so showAd is only queried after the
        // click count update returns.
        coroutineScope.launch {
            viewModel.updatePlayerControllerClickCount()
            val needShowAd = viewModel.showAd()
            if (needShowAd) {
                exoPlayer.pause()
                // Playback is paused before the ad. Navigation back waits for the ad callback, and
                // a paid result resets the click count before the pop.
                AdManager.show(context) { isPaid ->
                    if (isPaid) viewModel.resetPlayerControllerClickCount()
                    Navigator.popBackStack(navController)
                }
            } else {
                Navigator.popBackStack(navController)
            }
        }
    }
}
