package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.presentation.Dimensions
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.greaterThan
import kr.co.sysavan.bbsworld.presentation.lessThanOrEqualTo
import kr.co.sysavan.bbsworld.presentation.mediaQuery
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.ext.mediaQuery
import kr.co.sysavan.sscore.SSTestMode

/**
 * Intro overlay on a 16:9 box: a back button, and a skip-intro button shown only in test mode.
 */
@Composable
fun IntroController(
    viewModel: BBSWPlayerViewModel,
    navController: NavController,
    exoPlayer: ExoPlayer,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    ConstraintLayout(modifier.aspectRatio(16f / 9)) {
        val (introBack, skipIntro) = createRefs()

        Image(
            painter = rememberAsyncImagePainter(R.drawable.player_btn_intro_back),
            contentDescription = null,
            modifier = Modifier
                // Larger button on screens taller than compact
                .mediaQuery(
                    greaterThan(Dimensions.Height, Dimensions.Compact),
                    Modifier.size(45.dp).constrainAs(introBack) {}
                )
                .size(30.dp)
                .constrainAs(introBack) {
                    top.linkTo(parent.top, margin = 16.dp)
                    start.linkTo(parent.start, margin = 14.dp)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .debounceClickable(
                    remember { MutableInteractionSource() },
                    debounceThresholdMillis = 0L,
                    onClick = remember(viewModel, scope, exoPlayer, context, navController) {
                        {
                            scope.launch {
                                // State is marked finished and intro-ended before any branch, so
                                // it stays set even on the early returns below.
                                viewModel.mutablePlayerState.value = SSPlayerSurfaceViewModel.State.Finished
                                viewModel.isOnIntro.value = false
                                viewModel.onIntroEnded.value = true

                                when (viewModel.playType) {
                                    BBSWPlayerViewModel.PlayType.FILE ->
                                        with(viewModel.fileData) {
                                            if (this == null) {
                                                // Without file data the coroutine ends here, and the
                                                // initialize and rewind steps below never run.
                                                return@launch
                                            }
                                            // Locked means the content is for sale and the
                                            // purchase history has no entry for this fileId.
                                            val isLocked = isSaleContent &&
                                                    !chapterPurchaseHistory.containsUnitChapterFkLiveOId(fileId)

                                            if (isLocked) {
                                                // Pause only if playing, before handing off to the
                                                // outside screen.
                                                if (exoPlayer.isPlaying) {
                                                    exoPlayer.pause()
                                                }
                                                BBSWPlayerActivity.outPlayerNavigate(context, fileStoreId, fileId)
                                            } else {
                                                val position = confirmDialogShow(
                                                    find = viewModel.playerData != null
                                                ) {
                                                    // currentPosition is in milliseconds, so 95_400 ms
                                                    // is reported as 95 seconds.
                                                    viewModel.reportRecentWatch(exoPlayer.currentPosition / 1000)
                                                }
                                                // If the dialog returns this result, the coroutine
                                                // stops. There is no pop, no initialize and no
                                                // rewind.
                                                if (position == SSConfirmDialog.ResultType.OK.cancelable()) return@launch

                                                navController.popBackStack()
                                            }
                                        }

                                    BBSWPlayerViewModel.PlayType.UNIT -> navController.popBackStack()

                                    BBSWPlayerViewModel.PlayType.LIVE -> navController.popBackStack()
                                }

                                // This is reached after every branch except the early returns, so
                                // the player is reset only once the screen has been left or the
                                // purchase screen opened.
                                initialize()

                                exoPlayer.apply {
                                    pause()
                                    seekTo(0)
                                }
                            }
                        }
                    }
                )
        )

        if (SSTestMode.isActivated) {
            Box(
                modifier = Modifier
                    .mediaQuery(
                        greaterThan(Dimensions.Height, Dimensions.Compact),
                        Modifier.height(45.dp).constrainAs(skipIntro) {}
                    )
                    .height(30.dp)
                    .constrainAs(skipIntro) {
                        top.linkTo(parent.top, margin = 16.dp)
                        end.linkTo(parent.end, margin = 14.dp)
                    }
                    .clip(RoundedCornerShape(50.dp))
                    .background(Color(0xFFFFD100))
                    .debounceClickable(
                        remember { MutableInteractionSource() },
                        null,
                        false,
                        debounceThresholdMillis = 500L,
                        onClick = remember(viewModel, exoPlayer) {
                            {
                                viewModel.onIntroSkipHandler()
                                // introDontWatchTime is used as a millisecond seek target. Either
                                // `!!` throws if playerData or that time is null.
                                exoPlayer.seekTo(viewModel.playerData!!.introDontWatchTime!!.toLong())
                                exoPlayer.play()
                                viewModel.isOnIntro.value = false
                                viewModel.onIntroEnded.value = true
                            }
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.player_skip_intro),
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = 20.dp, end = 20.dp),
                    color = Color(0xFF333333),
                    fontSize = if (mediaQuery(lessThanOrEqualTo(Dimensions.Height, Dimensions.Compact))) {
                        with(LocalDensity.current) { 15.dp.toSp() }
                    } else {
                        with(LocalDensity.current) { 27.dp.toSp() }
                    },
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
