package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.presentation.Dimensions
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.ext.mediaQuery
import kr.co.sysavan.bbsworld.presentation.greaterThan

// Lays out the play time text, the seek slider, the duration text and the replay button.
@Composable
fun PlayerTimeBar(
    viewModel: BBSWPlayerViewModel,
    exoPlayer: ExoPlayer,
    playTime: MutableState<String>,
    duration: String,
    currentPosition: MutableState<Float>,
    status: Int,
    modifier: Modifier = Modifier
) {
    // This scope is tied to the composition, so work that replayClick launches in it is cancelled
    // when the bar leaves the screen.
    val coroutineScope = rememberCoroutineScope()

    // Size modifiers placed earlier constrain the ones after them, so the taller-screen height
    // must stay ahead of the 45.dp default.
    Row(
        modifier = modifier
            .mediaQuery(
                Dimensions.Height greaterThan Dimensions.Compact,
                Modifier.height(96.dp)
                    .padding(start = 30.dp, end = 30.dp)
            )
            .height(45.dp)
            .padding(start = 20.dp, end = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        Box(
            modifier = Modifier.wrapContentSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = playTime.value,
                color = Color(0xffffffff),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.wrapContentHeight(Alignment.CenterVertically)
            )
        }

        Spacer(modifier = Modifier
            .mediaQuery(
                Dimensions.Height greaterThan Dimensions.Compact,
                Modifier.width(20.dp)
            )
            .width(12.dp)
        )
        // Weight gives the slider whatever width the times and the button leave over.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            Slider(
                value = currentPosition.value,
                onValueChange = remember(currentPosition) {{ currentPosition.value = it }},
                modifier = Modifier.fillMaxSize(),
                onValueChangeFinished = remember(exoPlayer, currentPosition) {{
                    // The slider works on a 0..1 fraction, so seeking scales the player's duration
                    // by it. For example, a duration of 120000 ms at 0.25 seeks to 30000 ms.
                    // Seeking happens only when the drag ends, not on every move.
                    exoPlayer.seekTo((exoPlayer.duration * currentPosition.value).toLong())
                }},
                colors = SliderDefaults.colors(
                    thumbColor = Color(0xFFFFD100),
                    activeTrackColor = Color(0xFFFFD100),
                    inactiveTrackColor = Color(0XFFFFFFFF),
                )
            )
        }
        Spacer(modifier = Modifier
            .mediaQuery(
                Dimensions.Height greaterThan Dimensions.Compact,
                Modifier.width(20.dp)
            )
            .width(12.dp)
        )
        Text(
            text = duration,
            color = Color(0xffffffff),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.wrapContentSize()
        )

        Spacer(modifier = Modifier
            .mediaQuery(
                Dimensions.Height greaterThan Dimensions.Compact,
                Modifier.width(26.dp)
            )
            .width(16.dp)
        )

        // A status of 0 shows the plain replay icon, and any other value shows the highlighted
        // one.
        Image(
            if (status == 0)
                rememberAsyncImagePainter(R.drawable.player_btn_replay)
            else
                rememberAsyncImagePainter(R.drawable.player_btn_replay_on),
            contentDescription = null,
            modifier = Modifier
                .mediaQuery(
                    Dimensions.Height greaterThan Dimensions.Compact,
                    Modifier.size(54.dp)
                )
                .size(30.dp)
                .debounceClickable(remember { MutableInteractionSource() }, indication = null, debounceTime = 500L) {
                    replayClick(viewModel, coroutineScope, exoPlayer)
                },
        )

    }
}
