/*
 * Draws one 16:9 thumbnail card for a segment of state.videoSource inside a lazy row, with 10dp of
 * space on each side. While compilationMode targets true, a debounced click plays a button sound
 * through the view model. It then seeks the shared ExoPlayer to the start of that segment. That
 * point is found by scaling the player's duration by the share of all segment durations that come
 * before the index.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import java.io.File
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.ui.common.SpaceArea

internal class CompilationItemContent(
    private val compilationMode: MutableTransitionState<Boolean>,
    private val viewModel: BBSWPlayerViewModel,
    private val state: BBSWPlayerScreenState,
    private val exoPlayer: ExoPlayer,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        SpaceArea(width = 10.dp)
        val interactionSource = remember { MutableInteractionSource() }
        // The click lambda is rebuilt whenever a key changes, and keying on index makes each item
        // seek to its own segment.
        val localOnClick = remember(compilationMode, viewModel, state, index, exoPlayer) {
            {
                // Outside compilation mode a click does nothing, not even the sound.
                if (compilationMode.targetState) {
                    viewModel.playSoundPool(R.raw.button_01)
                    // 진행 목표를 구한다.
                    var totalDuration = 0.0
                    var currentDuration = 0.0
                    // Example: durations 10, 20 and 30 with index 2 give a total of 60 and a
                    // current of 30, so the seek goes to half of exoPlayer.duration; index 0
                    // always seeks to 0.
                    state.videoSource.forEach {
                        totalDuration += it.duration
                    }
                    state.videoSource.take(index).forEach {
                        currentDuration += it.duration
                    }

                    // If all durations sum to zero the ratio is NaN, which toLong turns into 0, so
                    // the seek lands at the start.
                    exoPlayer.seekTo((exoPlayer.duration * (currentDuration / totalDuration)).toLong())
                }
            }
        }

        // The card keeps a 16:9 shape at full row height, and its clicks pass through a 500ms
        // debounce with no ripple.
        Card(
            content = {
                val context = LocalContext.current
                val videoSource = state.videoSource[index]
                val painter = if (videoSource.thumbnail.startsWith("http")) {
                    // A thumbnail beginning with "http" is loaded as a remote URL and any other
                    // value as a local file path; both show the loading placeholder until the
                    // image arrives.
                    val request = ImageRequest.Builder(context)
                        .data(videoSource.thumbnail)
                        .placeholder(R.drawable.player_thumbnail_loading)
                        .build()
                    rememberAsyncImagePainter(model = request)
                } else {
                    val request = ImageRequest.Builder(context)
                        .data(File(videoSource.thumbnail))
                        .placeholder(R.drawable.player_thumbnail_loading)
                        .build()
                    rememberAsyncImagePainter(model = request)
                }

                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            },
            modifier = Modifier
                .aspectRatio(16 / 9f)
                .fillMaxHeight()
                .debounceClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    debounceTime = 500L,
                    onClick = localOnClick
                )
        )
        SpaceArea(width = 10.dp)
    }
}
