package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import kr.co.sysavan.bbsworld.presentation.util.AdManager

// Hosts the ExoPlayer view and keeps playback in step with the lifecycle.
@Composable
fun VideoLayout(
    viewModel: BBSWPlayerViewModel,
    exoPlayer: ExoPlayer,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Saveable, so the position survives activity recreation and is restored on the next ON_START.
    var savedPosition by rememberSaveable { mutableLongStateOf(0L) }

    Box(modifier = modifier) {
        val videoView = remember {
            PlayerView(context).apply {
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                useController = false
            }
        }
        AndroidView(
            factory = { videoView },
            modifier = Modifier.fillMaxSize(),
            update = { videoView.player = exoPlayer },
        )

        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        viewModel.checkRemainUsageEndTimeMills()
                        if (!viewModel.forcePause) {
                            videoView.onResume()
                            // Seeks only when the position differs, so an unchanged position is
                            // not seeked again.
                            if (exoPlayer.currentPosition != savedPosition) {
                                exoPlayer.seekTo(savedPosition)
                            }
                            // Playback is prepared but not started while an ad is on screen.
                            if (!AdManager.isShowingAd()) {
                                exoPlayer.play()
                            }
                        }
                    }

                    Lifecycle.Event.ON_STOP -> {
                        // Captured before pausing so ON_START can resume from here.
                        savedPosition = exoPlayer.currentPosition
                        videoView.onPause()
                        exoPlayer.pause()
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        viewModel.finalize()
                        exoPlayer.release()
                    }

                    else -> Unit
                }
            }
            // A newly added observer is replayed the events up to the current state, so the
            // ON_START branch also runs when this first enters composition.
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer stops a replaced lifecycle owner from driving this player.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}
