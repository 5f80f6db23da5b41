/*
 * Resumes the given ExoPlayer only if it is not already playing; the previous button passes it to
 * prevOrNext as onPrevOrNext.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.media3.exoplayer.ExoPlayer

@Suppress("ClassName")
internal class PrevPlayIfPausedAction(
    private val exoPlayer: ExoPlayer,
) : (() -> Unit) {
    override operator fun invoke() {
        if (exoPlayer.isPlaying.not()) exoPlayer.play()
    }
}
