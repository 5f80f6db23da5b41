/*
 * Places PlayerTimeBar, centered, in a full-width box as tall as compilationBoxHeight, for use as
 * content of an AnimatedVisibility block. Every value is fixed at construction and forwarded to
 * PlayerTimeBar unchanged. The outer modifier is the exception: it only sizes the box.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.media3.exoplayer.ExoPlayer

/**
 * playTime and currentPosition are MutableState objects shared with the caller, so changes to them
 * reach the time bar without rebuilding this class; duration and repeatMode are plain values
 * captured once.
 */
internal class ControllerBottomTimeBarContent(
    private val modifier: Modifier,
    private val compilationBoxHeight: Dp,
    private val viewModel: BBSWPlayerViewModel,
    private val exoPlayer: ExoPlayer,
    private val playTime: MutableState<String>,
    private val duration: String,
    private val currentPosition: MutableState<Float>,
    private val repeatMode: Int
) {

    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // bottom time bar
        Box(
            modifier = modifier.fillMaxWidth().height(compilationBoxHeight),
            contentAlignment = Alignment.Center
        ) {
            PlayerTimeBar(
                viewModel = viewModel,
                exoPlayer = exoPlayer,
                playTime = playTime,
                duration = duration,
                currentPosition = currentPosition,
                repeatMode = repeatMode,
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            )
        }
    }
}
