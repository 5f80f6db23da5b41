/*
 * Pauses the given ExoPlayer; the next button hands it to prevOrNext as the onForcePause callback.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.media3.exoplayer.ExoPlayer

@Suppress("ClassName")
internal class NextPauseAction(
    private val exoPlayer: ExoPlayer,
) : (() -> Unit) {
    override operator fun invoke() {
        exoPlayer.pause()
    }
}
