/*
 * Body for a Compose DisposableEffect on the player screen: it builds one ExoPlayerListener from
 * the captured player, screen state, view model, navigation, activity and dialog flags, registers
 * it on the ExoPlayer, and returns a PlayerDisposable. When the effect is disposed, that result
 * removes the same listener and releases the player, so each listener added here is paired with
 * exactly one teardown.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kr.co.sysavan.bbsworld.domain.ContentBase

/**
 * The constructor values are handed unchanged to the listener; this class only keeps them until
 * invoke runs.
 */
internal class PlayerDisposableEffect(
    private val exoPlayer: ExoPlayer,
    private val isPlayIntro: MutableState<Boolean>,
    private val context: Context,
    private val startPlayTime: MutableLongState,
    private val contentId: MutableIntState,
    private val state: State<BBSWPlayerScreenState>,
    private val isPlaybackStateReady: MutableState<Boolean>,
    private val contentBase: ContentBase,
    private val viewModel: BBSWPlayerViewModel,
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val subscriptionPopupDialogVisible: MutableState<Boolean>,
    private val subscriptionPopupDialogSource: MutableState<String>,
    private val activity: Activity,
    private val isPlay: MutableState<Boolean>,
    private val currentMediaUrl: MutableState<String>,
    private val networkErrorDialogVisible: MutableState<Boolean>,
    private val playerErrorDialogVisible: MutableState<Boolean>,
    private val contentCursor: MutableState<String>,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        // A fresh listener is created per invocation, so the disposable must receive this exact
        // instance for removeListener to match.
        val listener =
            ExoPlayerListener(
                isPlayIntro,
                exoPlayer,
                context,
                startPlayTime,
                contentId,
                state,
                isPlaybackStateReady,
                contentBase,
                viewModel,
                navController,
                coroutineScope,
                subscriptionPopupDialogVisible,
                subscriptionPopupDialogSource,
                activity,
                isPlay,
                currentMediaUrl,
                networkErrorDialogVisible,
                playerErrorDialogVisible,
                contentCursor,
            )
        // Registration happens before returning, so player events reach the listener for as long
        // as the effect is active.
        exoPlayer.addListener(listener)
        return PlayerDisposable(exoPlayer, listener)
    }
}
