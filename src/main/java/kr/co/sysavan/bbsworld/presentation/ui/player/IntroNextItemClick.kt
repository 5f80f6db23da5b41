/*
 * Click handler that plays a button sound through the view model, then moves the ExoPlayer on to
 * its next media item.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.media3.exoplayer.ExoPlayer
import kr.co.sysavan.bbsworld.presentation.R

internal class IntroNextItemClick(
    private val viewModel: BBSWPlayerViewModel,
    private val exoPlayer: ExoPlayer
) : () -> Unit {

    override fun invoke() {
        viewModel.playSoundPool(R.raw.button_01)
        exoPlayer.seekToNextMediaItem()
    }
}
