/*
 * Callback that starts the ExoPlayer only when isPlaying reports it is not already playing.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.media3.exoplayer.ExoPlayer

internal class PlayIfNotPlaying(private val exoPlayer: ExoPlayer) : Function0<Unit> {
    override fun invoke() {
        if (!exoPlayer.isPlaying) {
            exoPlayer.play()
        }
    }
}
