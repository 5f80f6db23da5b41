package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.media3.exoplayer.ExoPlayer
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

internal class OnMediaItemTransitionHandler(
    private val exoPlayer: ExoPlayer,
    private val startPlayTime: MutableLongState,
    private val contentId: MutableIntState,
) : Function1<Boolean, Unit> {
    // The argument is ignored; playback restarts and the new start is logged either way.
    override fun invoke(result: Boolean) {
        exoPlayer.play()
        // Reset on every call, so startPlayTime measures wall-clock milliseconds from the latest
        // transition.
        startPlayTime.longValue = System.currentTimeMillis()
        WebLogger.playStartRaw(contentId.intValue)
    }
}
