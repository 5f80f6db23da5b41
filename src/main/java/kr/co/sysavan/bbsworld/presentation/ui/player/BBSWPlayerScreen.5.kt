package kr.co.sysavan.bbsworld.presentation.ui.player

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.OptIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

@OptIn(UnstableApi::class)
@Composable
fun BBSWPlayerScreen(
    viewModel: BBSWPlayerViewModel,
    navController: NavController,
    contentId: Int,
    requestedByParent: Boolean,
    setAutoRotate: (Boolean) -> Unit,
) {
    var screenName by remember { mutableStateOf<String?>(null) }

    val context = LocalContext.current

    val scope = rememberCoroutineScope()

    // remember has no keys, so later changes to contentId or requestedByParent do not rebuild this
    // state while the composable stays in the composition.
    val screenState = remember { BBSWPlayerScreenState(contentId, requestedByParent) }

    BBSWPlayerInitScreenEffect(
        viewModel,
        screenName,
        screenState,
        setAutoRotate
    ) { screenName = it }

    var playerView: PlayerView? by remember { mutableStateOf(null) }

    // rememberSaveable keeps these values across activity recreation, such as a rotation.
    var isPlaying by rememberSaveable { mutableStateOf(false) } // false means not playing
    var lastPosition by rememberSaveable { mutableStateOf(0L) } // tracks last position

    var wholeContentHashMap = viewModel.wholeContentHashMap

    var progressCallbackHashMap = remember { mutableStateMapOf<Int, (String, Long, Long, Drawable?) -> Unit>() }


    // API 28 이하에서는 포그라운드에서만 재생
    val isForegroundOnly = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P

    // screenState.content must already be non-null here, or the !! throws on the first
    // composition.
    val player: ExoPlayer = viewModel.getBBSWPlayer(
        context,
        PlayListData(
            wholeContentHashMap,
            screenState.content.value!!,
            screenState.playerMediaItem.value,
            progressCallbackHashMap,
            context = context,
            navController = navController
        ),
        screenState.like.value,
        screenState.multi.value,
        isForegroundOnly,
    )

    BBSWPlayerOnPauseEffect(
        isPlaying,
        lastPosition,
        viewModel,
        player,
        screenState
    ) { isPlaying = it }

    fun updatePlayTimeAndRecordExit() {
        viewModel.playSoundPool(R.raw.button_03)

        // The position is read synchronously, before recordPlayExit is launched, so the saved play
        // time is where playback stood when the button was pressed.
        var currentTime = player.currentPosition
        viewModel.updatePlayTimeInfo((screenState.content.value as Content).id, currentTime)

        scope.launch {
            recordPlayExit(viewModel, player, context, navController)
        }
    }

    fun onLocaleSwitchClick() {
        viewModel.playSoundPool(R.raw.button_01)
        // Switching needs more than one usable locale. The button sound plays either way.
        if (viewModel.usableContentLocaleSize > 1) { // 다국어 컨텐츠 언어 변경
            scope.launch {
                switchContentLocale(viewModel, screenState)
            }
        }
    }

    var showLoginPopup = remember { mutableStateOf(false) }
    var showLimitPopup = remember { mutableStateOf(false) }

    BBSWPlayerLoginRequiredPopup(
        showLoginPopup,
        onClickLogin = { updatePlayTimeAndRecordExit(); },
        onDismissRequest = {
            if(screenState.multi.value) {
                // Playback resumes only in multi mode. Otherwise the player stays paused after the
                // popup closes.
                player.play()
            }

            showLoginPopup.value = false
        }
    )

    // LIKE의 횟수가 초과되었을 때 띄우는 팝업
    // 회원 등급에 따라 활용 조건이 다름
    BBSWPlayerLikeLimitPopup(
        showLimitPopup,
        onClickConfirm = {
            onLikeClick(
                screenState,
                viewModel, screenName!!,
                player,
                showLoginPopup, showLimitPopup
            );
        },
        onDismissRequest = {
            if(screenState.multi.value) {
                player.play()
            }

            showLimitPopup.value = false
        }
    )

    BBSWPlayerDrawScreenEffect(
        screenState.multi.value
    )
}

/**
 * Toggles the like for the current content according to the user tier. It logs each change before
 * sending it to the view model.
 */
private fun onLikeClick(
    screenState: BBSWPlayerScreenState,
    viewModel: BBSWPlayerViewModel,
    screenName: String,
    player: ExoPlayer,
    showLoginPopup: MutableState<Boolean>,
    showLimitPopup: MutableState<Boolean>
) {
    var oldLike = (screenState.content.value as Content).like;
    var newLike = !oldLike
    var contentId = (screenState.content.value as Content).id

    when (screenState.user) {
        User.GUEST -> {
            // Playback pauses before the popup opens. On dismiss, the popup resumes it only when
            // multi.value is true.
            if (player.isPlaying) player.pause()
            showLoginPopup.value = true
        }

        User.FREE_MEMBER -> {
            // Free members may add likes only while likedRawMenuCount is below 6. At 6 or more,
            // the else branch still lets them remove a like.
            if (screenState.likedRawMenuCount < 6) {
                // The star sound plays only when a like is being added.
                if (!oldLike) viewModel.playSoundPool(R.raw.star_on_01)

                // LOG Like
                WebLogger.markRaw(
                    status = newLike,
                    menuId = contentId!!,
                    menuType = "VIDEO",
                    screenType = "player",
                    screenName = screenName,
                )

                viewModel.likeContent(contentId, !oldLike)
            } else {
                // At the limit, unliking is allowed and logged with status false. Only a new like
                // is refused with the limit popup.
                if (oldLike) {
                    // LOG Like
                    WebLogger.markRaw(
                        status = false,
                        menuId = contentId!!,
                        menuType = "VIDEO",
                        screenType = "player",
                        screenName = screenName,
                    )
                    viewModel.likeContent(
                        contentId,
                        false
                    )
                } else {
                    // Show Limit Popup
                    if (player.isPlaying) player.pause()
                    showLimitPopup.value = true
                }
            }
        }

        User.SUBSCRIPTION_MEMBER -> {
            if (!oldLike) viewModel.playSoundPool(R.raw.star_on_01)

            // A subscription member with an empty userEmail is handled like a guest: playback
            // pauses and the login popup opens.
            if (screenState.userEmail.isNotEmpty()) {
                // LOG Like
                WebLogger.markRaw(
                    status = newLike,
                    menuId = contentId!!,
                    menuType = "VIDEO",
                    screenType = "player",
                    screenName = screenName,
                )
                viewModel.likeContent(contentId, !oldLike)
            } else {
                if (player.isPlaying) player.pause()
                showLoginPopup.value = true
            }
        }
    }
}
