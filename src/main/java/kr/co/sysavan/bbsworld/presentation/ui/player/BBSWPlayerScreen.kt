package kr.co.sysavan.bbsworld.presentation.ui.player

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.getActivity
import kr.co.sysavan.bbsworld.presentation.ui.common.CustomToastFail
import kr.co.sysavan.bbsworld.presentation.ui.common.LoginForLikeDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.PlayerErrorDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.ScreenConfig
import kr.co.sysavan.bbsworld.presentation.ui.common.ServiceErrorDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.SubscriptionForDownloadDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.SubscriptionForLikeDialog
import kr.co.sysavan.bbsworld.presentation.util.AdManager
import kr.co.sysavan.bbsworld.presentation.util.Navigator

/**
 * This is the default popup source, and it is set again whenever the subscription popup opens from
 * this screen.
 */
const val SOURCE_PAGE: String = "player"

// 플레이어 기본 종횡비
const val PLAYER_ASPECT_RATIO: Float = 16f / 9f
const val SHOW_PLAY_CONTROLLER_AFTER_TIME_WHEN_UNLOCK: Long = 700
// Unlocking count (ms)
const val UNLOCK_COUNT: Long = 3000
// Unlocking ProgressBar Step
const val UNLOCK_COUNT_PROGRESS_STEP: Long = 30
// 컨트롤러가 자동으로 사라지는데 걸리는 시간 ms = 3000ms = 3s
const val CONTROLLER_HIDE_DELAY: Long = 3000

const val MEDIA_ITEM_ID_INTRO = "intro"

const val MIN_BUFFER_DURATION = 5_000
const val MAX_BUFFER_DURATION = 10_000              // 최대 버퍼 양
/**
 * Resume and start both wait for 5_000, the same as the minimum and half of the 10_000 maximum.
 */
const val MIN_PLAYBACK_RESUME_BUFFER = 5_000
const val MIN_PLAYBACK_START_BUFFER = 5_000

@Composable
fun BBSWPlayer(
    id: Int,
    cursor: String,
    contentBase: ContentBase,
    source: String = "",
    viewModel: BBSWPlayerViewModel,
    navController: NavController
) {
    val state by viewModel.state.collectAsStateWithLifecycle(BBSWPlayerScreenState.initial())
    val scope = rememberCoroutineScope()
    val activity = LocalContext.current.getActivity()
    val context = LocalContext.current

    var contentId by rememberSaveable { mutableIntStateOf(id) }

    // This is a read-only delegate, so it keeps the first cursor for the life of the screen.
    val currentCursor by rememberSaveable { mutableStateOf(cursor) }
    val subscriptionPopupDialogVisible = rememberSaveable { mutableStateOf(false) }
    val subscriptionPopupDialogSource = rememberSaveable { mutableStateOf(SOURCE_PAGE) }

    val showErrorFragment = rememberSaveable { mutableStateOf(false) }

    val errorMessage = rememberSaveable { mutableStateOf("") }

    val showPlayerErrorDialog = rememberSaveable { mutableStateOf(false) }
    val showLoginForLikeDialog = rememberSaveable { mutableStateOf(false) }
    val showNeedSubscriptionDownloadDialog = rememberSaveable { mutableStateOf(false) }
    val showNeedSubscriptionLikeDialog = rememberSaveable { mutableStateOf(false) }
    val showAlreadyDownloadToast = rememberSaveable { mutableStateOf(false) }

    val needSubscriptionLikeFlag = rememberSaveable { mutableLongStateOf(-1L) }

    val isLocked = rememberSaveable { mutableStateOf(false) }

    // A positive id from the loaded content replaces the saved one, so later retries and download
    // playlists follow the item now shown; zero or negative means nothing has loaded yet and the
    // saved id stays.
    if (state.content.value.id > 0) {
        contentId = state.content.value.id
    }

    // 세로 고정이 아니면 가로 화면으로 전환
    DisposableEffect(Unit) {
        // A screen locked to portrait stays portrait. On leaving, orientation goes back to
        // unspecified, not to whatever it was before.
        if (activity?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        onDispose {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    LaunchedEffect(Unit) {
        // Loading starts only if the user check passes. Downloads build a playlist from contentId,
        // while other sources fetch by the id and cursor first passed in.
        if (viewModel.checkUser()) {
            when (contentBase) {
                ContentBase.DOWNLOAD -> {
                    viewModel.initPlayList(contentId)
                }
                else -> {
                    viewModel.getVideo(id, cursor, true)
                }
            }
        }

        // 구독자 아닐때만 로딩 시작
        if (state.user != User.SUBSCRIPTION_MEMBER) {
            AdManager.load(context)
        }

        viewModel.updateReviewCondition()
    }

    // BGM을 멈추고 다운로드 옵저버 등록
    DisposableEffect(Unit) {
        // Background music stops on entry. Cleanup on exit goes through onPlayerDisposed, which
        // gets navController.
        viewModel.stopBGM()
        viewModel.registerDownloadObserver()

        onDispose {
            viewModel.onPlayerDisposed(navController)
        }
    }

    ScreenConfig.ScreenConfigProvider { _, _ ->
        BBSWPlayerContent(
            viewModel = viewModel,
            subscriptionPopupDialogVisible = subscriptionPopupDialogVisible,
            subscriptionPopupDialogSource = subscriptionPopupDialogSource,
            navController = navController,
            context = context,
            contentBase = contentBase,
            source = source,
            isLocked = isLocked,
            showLoginForLikeDialog = showLoginForLikeDialog,
            showNeedSubscriptionDownloadDialog = showNeedSubscriptionDownloadDialog,
            showNeedSubscriptionLikeDialog = showNeedSubscriptionLikeDialog,
            showAlreadyDownloadToast = showAlreadyDownloadToast,
            scope = scope,
            needSubscriptionLikeFlag = needSubscriptionLikeFlag,
            contentId = contentId,
            state = state,
            activity = activity,
            errorMessage = errorMessage,
            cursor = currentCursor,
            showErrorFragment = showErrorFragment,
            showPlayerErrorDialog = showPlayerErrorDialog,
        )
    }

    // 팝업 요청 시 로딩 중이면 뒤로 가고, 아니면 구독 팝업 표시
    LaunchedEffect(state.popupVisible) {
        // This reruns only when popupVisible changes. If the popup is requested while still
        // loading, the screen is left instead of showing the popup over an empty player.
        if (state.popupVisible) {
            if (state.isLoading) {
                Navigator.popBackStack(navController)
            } else {
                subscriptionPopupDialogVisible.value = true
                subscriptionPopupDialogSource.value = SOURCE_PAGE
            }
        }
    }

    // Error Dialogs
    val loadFail = mutableStateOf(state.loadFail)
    // Visibility is rebuilt from state.loadFail on every recomposition, so the view model decides
    // when the dialog shows.
    ServiceErrorDialog(
        loadFail,
        id,
        state.statusCode,
        state.statusName,
        {
            // The first choice reloads and leaves; the second reloads and retries the current
            // content with the saved cursor.
            viewModel.reload()
            Navigator.popBackStack(navController)
        },
        {
            viewModel.reload()
            viewModel.getVideo(contentId, currentCursor, true)
        }
    )

    PlayerErrorDialog(
        errorMessage,
        showPlayerErrorDialog,
        {
            Navigator.popBackStack(navController)
        }
    )

    LoginForLikeDialog(
        showLoginForLikeDialog,
        subscriptionPopupDialogSource,
        {
            Navigator.navigate(navController, "login")
        },
    )

    SubscriptionForDownloadDialog(
        showNeedSubscriptionDownloadDialog,
        subscriptionPopupDialogSource,
        {
            Navigator.navigate(navController, "membership")
        },
    )

    SubscriptionForLikeDialog(
        showNeedSubscriptionLikeDialog,
        subscriptionPopupDialogSource,
        {
            Navigator.navigate(navController, "membership")
        },
    )

    CustomToastFail(
        stringResource(id = R.string.common_toast_already_download_fail),
        showAlreadyDownloadToast
    )

    DisposableEffect(Unit) {
        // This logs once each time the screen enters composition. Nothing needs undoing on
        // dispose.
        FirebaseCrashlytics.getInstance().log("Enter: BBSWPlayerScreen")
        onDispose {  }
    }

}
