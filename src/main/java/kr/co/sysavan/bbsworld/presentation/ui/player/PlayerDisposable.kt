/*
 * Disposal result for the player effect that detaches the listener and then releases the
 * ExoPlayer.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerDisposable(private val exoPlayer: ExoPlayer, private val listener: ExoPlayerListener) :
    DisposableEffectResult {
    override fun dispose() {
        exoPlayer.removeListener(listener)
        // After release the player must not be used again.
        exoPlayer.release()
    }
}
