/*
 * Callback that pauses the held ExoPlayer each time it is invoked.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.media3.exoplayer.ExoPlayer

internal class PauseAction(private val exoPlayer: ExoPlayer) : Function0<Unit> {
    override fun invoke() {
        exoPlayer.pause()
    }
}
