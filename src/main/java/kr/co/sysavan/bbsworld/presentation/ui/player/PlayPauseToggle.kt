/*
 * Callback that pauses the player while the view model's forcePause flag is set, and plays
 * otherwise.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.media3.exoplayer.ExoPlayer

internal class PlayPauseToggle(private val viewModel: BBSWPlayerViewModel, private val exoPlayer: ExoPlayer) :
    Function0<Unit> {
    override fun invoke() {
        if (viewModel.forcePause) exoPlayer.pause() else exoPlayer.play()
    }
}
