/*
 * Renders the video controller overlay by passing its player, navigation, dialog and playback
 * state into videoControllerConstraintContent inside a full-size ConstraintLayout. The class only
 * holds values. invoke is an extension on AnimatedVisibilityScope, so it is called as the content
 * of an AnimatedVisibility block. The MutableState fields are objects shared with the caller, so
 * writes made by the controller reach the other UI that holds the same state.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.domain.ContentBase

/**
 * duration and repeatMode are plain values fixed at construction, unlike the MutableState fields,
 * so showing a change to them takes a new instance.
 */
class VideoControllerContent(
    private val contentBase: ContentBase,
    private val keyword: String,
    private val viewModel: BBSWPlayerViewModel,
    private val navController: NavController,
    private val state: BBSWPlayerScreenState,
    private val exoPlayer: ExoPlayer,
    private val controllerViewVisibleState: MutableTransitionState<Boolean>,
    private val screenLock: MutableState<Boolean>,
    private val loginDialogVisible: MutableState<Boolean>,
    private val subscriptionForDownloadDialogVisible: MutableState<Boolean>,
    private val subscriptionForLikeDialogVisible: MutableState<Boolean>,
    private val toastFailVisible: MutableState<Boolean>,
    private val compilationMode: MutableTransitionState<Boolean>,
    private val playTime: MutableState<String>,
    private val duration: String,
    private val currentPosition: MutableState<Float>,
    private val repeatMode: Int,
    private val isPlay: MutableState<Boolean>,
    private val subscriptionPopupDialogVisible: MutableState<Boolean>,
    private val subscriptionPopupDialogSource: MutableState<String>
) {
    /**
     * The AnimatedVisibilityScope receiver is not used in the body; it only ties the call to an
     * AnimatedVisibility content block.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Translucent black overlay behind the controller
        val modifier = Modifier
            .fillMaxSize()
            .background(Color(0x33000000))
        // Arguments are passed by position in the constructor's order, so the parameter lists of
        // both must change together.
        ConstraintLayout(
            modifier = modifier,
            content = {
                videoControllerConstraintContent(
                    contentBase,
                    keyword,
                    viewModel,
                    navController,
                    state,
                    exoPlayer,
                    controllerViewVisibleState,
                    screenLock,
                    loginDialogVisible,
                    subscriptionForDownloadDialogVisible,
                    subscriptionForLikeDialogVisible,
                    toastFailVisible,
                    compilationMode,
                    playTime,
                    duration,
                    currentPosition,
                    repeatMode,
                    isPlay,
                    subscriptionPopupDialogVisible,
                    subscriptionPopupDialogSource
                )
            }
        )
    }
}
