/*
 * Handles the play/pause button: it plays the button sound through the view model, then hands the
 * given ExoPlayer to playOrPause.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.media3.exoplayer.ExoPlayer
import kr.co.sysavan.bbsworld.presentation.R

internal class PlayPauseClickAction(
    private val viewModel: BBSWPlayerViewModel,
    private val exoPlayer: ExoPlayer,
) : (() -> Unit) {
    override operator fun invoke() {
        viewModel.playSoundPool(R.raw.button_01)
        playOrPause(exoPlayer)
    }
}
