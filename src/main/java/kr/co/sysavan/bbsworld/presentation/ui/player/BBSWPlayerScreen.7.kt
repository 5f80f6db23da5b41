package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.media3.exoplayer.ExoPlayer
import kr.co.sysavan.bbsworld.presentation.Dimensions
import kr.co.sysavan.bbsworld.presentation.MediaQuery
import kr.co.sysavan.bbsworld.presentation.greaterThan
import kr.co.sysavan.bbsworld.presentation.lessThanOrEqualTo

@Composable
fun ControllerBottom(
    viewModel : BBSWPlayerViewModel,
    controllerViewVisibleState: MutableTransitionState<Boolean>,
    exoPlayer: ExoPlayer,
    playTime: MutableState<String>,
    duration: String,
    currentPosition: MutableState<Float>,
    repeatMode: Int,
    modifier: Modifier = Modifier
) {
    // Visibility follows targetState rather than currentState, so the fade starts as soon as the
    // target flips instead of waiting for a running transition to settle. Fade-in and fade-out
    // both take 500 ms.
    AnimatedVisibility(
        visible = controllerViewVisibleState.targetState,
        modifier = modifier,
        enter = fadeIn(
            tween(500)
        ),
        exit = fadeOut(
            tween(500)
        )
    ) {

        // The caller's modifier goes on the animated wrapper, so the time bar always fills the
        // width and wraps its height, whatever that modifier sets.
        PlayerTimeBar(
            viewModel ,
            exoPlayer,
            playTime,
            duration,
            currentPosition,
            repeatMode,
            Modifier.fillMaxWidth().wrapContentHeight())
    }
}

@Composable
fun ControllerBottomWithCompilation(
    viewModel: BBSWPlayerViewModel,
    state: BBSWPlayerScreenState,
    controllerViewVisibleState: MutableTransitionState<Boolean>,
    compilationMode: MutableTransitionState<Boolean>,
    compilationBoxOffset: Dp,
    compilationBoxHeight : Dp,
    exoPlayer: ExoPlayer,
    playTime: MutableState<String>,
    duration: String,
    currentPosition : MutableState<Float>,
    repeatMode: Int,
    modifier: Modifier = Modifier
) {
    // Compact heights get their own layout; taller screens use the constraint layout below.
    MediaQuery(lessThanOrEqualTo(Dimensions.Height, Dimensions.Compact)) {
        ControllerBottomWithCompilationContent(
            compilationMode = compilationMode,
            controllerViewVisibleState = controllerViewVisibleState,
            modifier = modifier,
            compilationBoxOffset = compilationBoxOffset,
            compilationBoxHeight = compilationBoxHeight,
            viewModel = viewModel,
            state = state,
            exoPlayer = exoPlayer,
            playTime = playTime,
            duration = duration,
            currentPosition = currentPosition,
            repeatMode = repeatMode
        )
    }

    // This condition is the exact complement of the one above, so only one of the two layouts is
    // composed, and a height equal to Compact gets the compact layout.
    MediaQuery(greaterThan(Dimensions.Height, Dimensions.Compact)) {
        // The layout call below runs inside this ConstraintLayout's scope.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            ControllerBottomWithCompilationLayout(
                compilationBoxHeight,
                viewModel,
                exoPlayer,
                playTime,
                duration,
                currentPosition,
                repeatMode,
                state
            )
        }
    }

}
