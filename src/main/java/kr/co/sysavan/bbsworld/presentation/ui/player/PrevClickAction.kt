/*
 * Runs when the previous button is clicked. It plays a button sound and records the current
 * playback position for the content on screen, then steps back. Downloaded content goes back
 * through the view model. For other content, a failed load opens the subscription popup. Otherwise
 * playback is paused and the previous Content goes to prevOrNext, with callbacks that resume or
 * force a pause.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.R

internal class PrevClickAction(
    private val viewModel: BBSWPlayerViewModel,
    private val exoPlayer: ExoPlayer,
    private val state: BBSWPlayerScreenState,
    private val contentBase: ContentBase,
    private val subscriptionPopupDialogVisible: MutableState<Boolean>,
    private val subscriptionPopupDialogSource: MutableState<String>,
    private val navController: NavController,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
) : (() -> Unit) {
    override operator fun invoke() {
        viewModel.playSoundPool(R.raw.button_01)
        val playTimeMillis = exoPlayer.currentPosition
        // The position is recorded before any branch runs, so it is saved even when the popup is
        // shown and nothing changes. The cast throws ClassCastException if state.content holds
        // anything other than a Content.
        viewModel.updatePlayTimeInfo((state.content.value as Content).id, playTimeMillis)

        @Suppress("MoveVariableDeclarationIntoWhen")
        val playerType = contentBase
        when (playerType) {
            ContentBase.DOWNLOAD -> {
                viewModel.playPrevDownloadVideo()
            }

            else -> {
                // When the load failed, the screen does not step back; it shows the subscription
                // popup tagged with the source "player".
                if (state.loadFail) {
                    subscriptionPopupDialogVisible.value = true
                    subscriptionPopupDialogSource.value = "player"
                } else {
                    exoPlayer.pause()
                    prevOrNext(
                        viewModel = viewModel,
                        navController = navController,
                        context = context,
                        coroutineScope = coroutineScope,
                        contentBase = contentBase,
                        user = state.user,
                        content = state.prev.value as Content,
                        subscriptionPopupDialogVisible = subscriptionPopupDialogVisible,
                        subscriptionPopupDialogSource = subscriptionPopupDialogSource,
                        onPrevOrNext = PrevPlayIfPausedAction(exoPlayer = exoPlayer),
                        onForcePause = PrevPauseAction(exoPlayer = exoPlayer),
                        playEnd = false,
                    )
                }
            }
        }
    }
}
