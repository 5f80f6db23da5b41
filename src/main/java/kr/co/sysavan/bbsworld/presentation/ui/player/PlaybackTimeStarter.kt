/*
 * Callback that launches a coroutine in the given scope to run pollPlaybackTime with the shared
 * play-time text, slider position and playing flag.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PlaybackTimeStarter(
    private val coroutineScope: CoroutineScope,
    private val playTime: MutableState<String>,
    private val exoPlayer: ExoPlayer,
    private val sliderPosition: MutableFloatState,
    private val isPlay: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // Each invocation launches a new coroutine, so calling it twice starts two pollers in the
        // same scope.
        coroutineScope.launch {
            pollPlaybackTime(playTime, exoPlayer, sliderPosition, isPlay)
        }
    }
}
