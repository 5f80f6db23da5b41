package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.presentation.Dimensions
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.greaterThan
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.ext.mediaQuery

// Middle playback controls: previous, play/pause and next buttons placed by a constraint layout.
@Composable
fun ControllerMiddle(
        contentBase: ContentBase,
        viewModel: BBSWPlayerViewModel,
        navController: NavController,
        state: BBSWPlayerScreenState,
        exoPlayer: ExoPlayer,
        isPlay: MutableState<Boolean>,
        subscriptionPopupDialogVisible: MutableState<Boolean>,
        subscriptionPopupDialogSource: MutableState<String>,
        modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // This scope is cancelled when the controls leave composition, so coroutines started by the
    // prev/next handlers do not outlive this screen.
    val coroutineScope = rememberCoroutineScope()
    // Compose gives the earlier size in a chain priority, so when the height check passes, the
    // 450x90 size from mediaQuery wins over the 300x60 fallback. Either way, three square buttons
    // fill the full height: 3 x 60 = 180 of 300 dp, or 3 x 90 = 270 of 450 dp.
    val constraintModifier = modifier
            .mediaQuery(
                    Dimensions.Height greaterThan Dimensions.compact,
                    modifier.size(450.dp, 90.dp)
            )
            .size(300.dp, 60.dp)
    ConstraintLayout(modifier = constraintModifier) {

        // createRefs yields one reference per button, in the order used here.
        val (playPauseRef, prevRef, nextRef) = createRefs()

        val prevIcon = rememberAsyncImagePainter(R.drawable.player_btn_video_prev)
        Image(
                prevIcon,
                contentDescription = null,
                modifier = Modifier
                        .mediaQuery(
                                Dimensions.Height greaterThan Dimensions.compact,
                                Modifier
                                        .size(90.dp)
                                        .constrainAs(prevRef) {
                                            // Prev's end is pinned to play/pause's start, so it
                                            // sits directly to its left with no gap.
                                            end.linkTo(playPauseRef.start)
                                            centerVerticallyTo(playPauseRef)
                                        }
                        )
                        .size(60.dp)
                        .constrainAs(prevRef) {
                            // The fallback branch repeats the same links, so prev keeps its
                            // position whichever size applies.
                            end.linkTo(playPauseRef.start)
                            centerVerticallyTo(playPauseRef)
                        }
                        .debounceClickable(
                                remember { MutableInteractionSource() },
                                null,
                                debounceTime = 500L,
                                onClick = {
                                    onPrevClick(
                                            viewModel,
                                            exoPlayer,
                                            state,
                                            contentBase,
                                            subscriptionPopupDialogVisible,
                                            subscriptionPopupDialogSource,
                                            navController,
                                            context,
                                            coroutineScope
                                    )
                                }
                        )
        )

        // onPlayPauseClick is given no access to isPlay, so this icon changes only when isPlay is
        // updated elsewhere.
        val playPauseIcon = if(isPlay.value)
            rememberAsyncImagePainter(R.drawable.player_btn_video_pause)
        else
            rememberAsyncImagePainter(R.drawable.player_btn_video_play)
        Image(
                playPauseIcon,
                contentDescription = null,
                modifier = Modifier
                        .mediaQuery(
                                Dimensions.Height greaterThan Dimensions.compact,
                                Modifier.size(90.dp)
                        )
                        .size(60.dp)
                        .constrainAs(playPauseRef) { centerTo(parent) }
                        .debounceClickable(
                                remember { MutableInteractionSource() },
                                null,
                                debounceTime = 500L,
                                onClick = { onPlayPauseClick(viewModel, exoPlayer) }
                        )
        )

        val nextIcon = rememberAsyncImagePainter(R.drawable.player_btn_video_next)
        Image(
                nextIcon,
                contentDescription = null,
                modifier = Modifier
                        .mediaQuery(
                                Dimensions.Height greaterThan Dimensions.compact,
                                Modifier
                                        .size(90.dp)
                                        .constrainAs(nextRef) {
                                            // Next mirrors prev, with its start pinned to
                                            // play/pause's end.
                                            start.linkTo(playPauseRef.end)
                                            centerVerticallyTo(playPauseRef)
                                        }
                        )
                        .size(60.dp)
                        .constrainAs(nextRef) {
                            // This repeats the large-screen links so next stays in place at the
                            // compact size too.
                            start.linkTo(playPauseRef.end)
                            centerVerticallyTo(playPauseRef)
                        }
                        .debounceClickable(
                                remember { MutableInteractionSource() },
                                null,
                                debounceTime = 500L,
                                onClick = {
                                    onNextClick(
                                            viewModel,
                                            exoPlayer,
                                            state,
                                            contentBase,
                                            subscriptionPopupDialogVisible,
                                            subscriptionPopupDialogSource,
                                            navController,
                                            context,
                                            coroutineScope
                                    )
                                }
                        )
        )

    }
}
