/*
 * Builds the video player screen in Jetpack Compose around a shared ExoPlayer and the state flow
 * of BBSWPlayerViewModel. BBSWPlayer collects that state, switches to landscape, starts loading
 * once per entry and owns a set of saveable MutableState flags; it passes these flags down to
 * BBSWPlayerContent, whose controllers set them, and then draws the matching dialogs and toast
 * from the same flags. VideoLayout binds a PlayerView to the player and pauses, seeks, resumes and
 * releases it on lifecycle events. The top, middle and bottom controllers turn taps into player or
 * view-model calls, gated by loading state, user tier and download status, while the time bar maps
 * a slider fraction onto the player's duration. LetterboxOverlay masks everything outside a
 * centred 16:9 area.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.OptIn
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.domain.DownloadItemStatus
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.Dimensions
import kr.co.sysavan.bbsworld.presentation.MediaQuery
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.ext.getActivity
import kr.co.sysavan.bbsworld.presentation.ext.mediaQuery
import kr.co.sysavan.bbsworld.presentation.greaterThan
import kr.co.sysavan.bbsworld.presentation.lessThanOrEqualTo
import kr.co.sysavan.bbsworld.presentation.mediaQuery
import kr.co.sysavan.bbsworld.presentation.ui.common.CustomToastFail
import kr.co.sysavan.bbsworld.presentation.ui.common.LoginForLikeDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.PieProgressIndicator
import kr.co.sysavan.bbsworld.presentation.ui.common.PlayerErrorDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.ScreenConfig
import kr.co.sysavan.bbsworld.presentation.ui.common.ServiceErrorDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.SubscriptionForDownloadDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.SubscriptionForLikeDialog
import kr.co.sysavan.bbsworld.presentation.util.AdManager
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import kr.co.sysavan.bbsworld.presentation.util.WebLogger
import kr.co.sysavan.sscore.SSTestMode

/**
 * Source tag for the subscription dialogs: it is the initial value of
 * subscriptionPopupDialogSource and is written back whenever the popup is requested from this
 * screen.
 */
const val SOURCE_PAGE: String = "player"

// 플레이어 기본 종횡비
const val PLAYER_ASPECT_RATIO: Float = 16f / 9f
/**
 * Kept in milliseconds like the other timing constants below it.
 */
const val SHOW_PLAY_CONTROLLER_AFTER_TIME_WHEN_UNLOCK: Long = 700
// Unlocking count (ms)
const val UNLOCK_COUNT: Long = 3000
// Unlocking ProgressBar Step
const val UNLOCK_COUNT_PROGRESS_STEP: Long = 30
// 컨트롤러가 자동으로 사라지는데 걸리는 시간 ms = 3000ms = 3s
const val CONTROLLER_HIDE_DELAY: Long = 3000

const val MEDIA_ITEM_ID_INTRO = "intro"

/**
 * Buffer thresholds kept side by side: the maximum (10_000) is twice the minimum, and both the
 * start and the resume thresholds equal the minimum (5_000).
 */
const val MIN_BUFFER_DURATION = 5_000
const val MAX_BUFFER_DURATION = 10_000              // 최대 버퍼 양
const val MIN_PLAYBACK_RESUME_BUFFER = 5_000
const val MIN_PLAYBACK_START_BUFFER = 5_000

/**
 * Entry composable of the player screen. id and cursor pick the first video, and contentBase
 * chooses between the local download playlist and a remote fetch. Every dialog flag is created
 * here, so the dialogs drawn at the bottom of this function and the controllers deep inside
 * BBSWPlayerContent share one saveable copy of each flag.
 */
@Composable
fun BBSWPlayer(
    id: Int,
    cursor: String,
    contentBase: ContentBase,
    source: String = "",
    viewModel: BBSWPlayerViewModel,
    navController: NavController
) {
    // Until the view model emits, the screen renders from BBSWPlayerScreenState.initial();
    // collection pauses while the lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle(BBSWPlayerScreenState.initial())
    val scope = rememberCoroutineScope()
    val activity = LocalContext.current.getActivity()
    val context = LocalContext.current

    // Starts from the id argument and is later replaced by the id of the loaded content, so a
    // retry reloads what is actually on screen. Being saveable, the replaced id survives
    // configuration changes.
    var contentId by rememberSaveable { mutableIntStateOf(id) }

    // Never reassigned, so every later reload uses the cursor the screen was opened with.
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

    // Starts at -1L. The sentinel is passed to BBSWPlayerContent unchanged, and that composable
    // decides how it is read.
    val needSubscriptionLikeFlag = rememberSaveable { mutableLongStateOf(-1L) }

    val isLocked = rememberSaveable { mutableStateOf(false) }

    // Runs during composition, so contentId follows the loaded content on every recomposition. An
    // id of 0 or below keeps the previous value. For example, opened with id 12, once content 15
    // loads contentId becomes 15, while the first getVideo call below still used 12.
    if (state.content.value.id > 0) {
        contentId = state.content.value.id
    }

    // 세로 고정이 아니면 가로 화면으로 전환
    DisposableEffect(Unit) {
        if (activity?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        // On leaving the screen the orientation is always reset to UNSPECIFIED, whatever it was
        // before the screen opened. A null activity makes both the set and the reset no-ops.
        onDispose {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    // Keyed on Unit, so loading runs once each time this composable enters the composition, not on
    // recomposition. Nothing is fetched when checkUser() returns false, but the ad preload and the
    // review-condition update still run.
    LaunchedEffect(Unit) {
        if (viewModel.checkUser()) {
            // Download playback builds its playlist from contentId. Every other base fetches by
            // the original id and cursor, with true passed as the third argument.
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
            // state.user is read once, at the moment the coroutine reaches this check. A tier
            // change that arrives later does not start or cancel this preload.
            AdManager.load(context)
        }

        viewModel.updateReviewCondition()
    }

    // BGM을 멈추고 다운로드 옵저버 등록
    DisposableEffect(Unit) {
        // BGM is stopped and the download observer is registered once, on entry. The matching
        // cleanup is left to onPlayerDisposed, which also receives the NavController.
        viewModel.stopBGM()
        viewModel.registerDownloadObserver()

        onDispose {
            viewModel.onPlayerDisposed(navController)
        }
    }

    // The two values supplied by the provider are ignored. Every MutableState flag is passed
    // through as the holder itself, so the controllers can flip dialog flags and the lock state
    // that this function reads below.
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
        // Keyed on popupVisible, so this runs only when the flag changes. A popup request while
        // still loading leaves the screen; otherwise it opens the subscription dialog and resets
        // the source to SOURCE_PAGE.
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
    // The holder passed in is rebuilt from state.loadFail on each recomposition, so the dialog
    // always mirrors the view model. The first action reloads and leaves; the second reloads and
    // fetches again with contentId, which may differ from id, and the original cursor.
    ServiceErrorDialog(
        loadFail,
        id,
        state.statusCode,
        state.statusName,
        {
            // reload() is called before either exit path, so the view model is reset before the
            // back navigation or the retry fetch.
            viewModel.reload()
            Navigator.popBackStack(navController)
        },
        {
            viewModel.reload()
            viewModel.getVideo(contentId, currentCursor, true)
        }
    )

    // Visibility comes from showPlayerErrorDialog and the text from errorMessage, both set by the
    // content below. Confirming only pops the back stack.
    PlayerErrorDialog(
        errorMessage,
        showPlayerErrorDialog,
        {
            Navigator.popBackStack(navController)
        }
    )

    // Guests land here from the like button. The dialog shares subscriptionPopupDialogSource with
    // the subscription dialogs, and its action opens the "login" route.
    LoginForLikeDialog(
        showLoginForLikeDialog,
        subscriptionPopupDialogSource,
        {
            Navigator.navigate(navController, "login")
        },
    )

    // Free members land here from the download button. The action opens the "membership" route, as
    // does the like dialog below.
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

    // Shown when the content sets showAlreadyDownloadToast. Text and flag are passed together, so
    // hiding the toast is left to the flag holder.
    CustomToastFail(
        stringResource(id = R.string.common_toast_already_download_fail),
        showAlreadyDownloadToast
    )

    // Leaves one Crashlytics breadcrumb per entry into the composition. The empty onDispose exists
    // only because DisposableEffect requires one.
    DisposableEffect(Unit) {
        FirebaseCrashlytics.getInstance().log("Enter: BBSWPlayerScreen")
        onDispose {  }
    }

}


// Hosts the ExoPlayer view and keeps playback in step with the lifecycle.
@Composable
fun VideoLayout(
    viewModel: BBSWPlayerViewModel,
    exoPlayer: ExoPlayer,
    modifier: Modifier = Modifier,
) {
    // Captured once by the remembered PlayerView below, so that view keeps the context of its
    // first composition.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Saveable, so the position recorded on ON_STOP survives activity recreation and is restored
    // on the next ON_START.
    var savedPosition by rememberSaveable { mutableLongStateOf(0L) }

    Box(modifier = modifier) {
        // The PlayerView is created once and reused across recompositions. The factory returns
        // that same instance, and update re-attaches the current exoPlayer each time it runs, so a
        // new player instance is picked up without rebuilding the view.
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

        // Keyed on lifecycleOwner: a new owner removes the old observer and adds a new one.
        // Because addObserver replays the missed events, the first ON_START is delivered at once
        // if the screen is already started.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        // Runs on every start, before the forcePause check, so the usage-time
                        // check happens even when playback stays paused.
                        viewModel.checkRemainUsageEndTimeMills()
                        // While forcePause is set, a return to the foreground leaves the view
                        // paused and the player where it is.
                        if (!viewModel.forcePause) {
                            videoView.onResume()
                            // Only seeks when the positions differ. Example: stopped at 42_000 ms
                            // and restarted at 42_000 means no seek. On the first delivered start
                            // savedPosition is still 0L, so any other position is moved to 0.
                            if (exoPlayer.currentPosition != savedPosition) {
                                exoPlayer.seekTo(savedPosition)
                            }
                            // Seeking still happens during an ad, but play() is skipped while
                            // AdManager reports an ad on screen.
                            if (!AdManager.isShowingAd()) {
                                exoPlayer.play()
                            }
                        }
                    }

                    Lifecycle.Event.ON_STOP -> {
                        // The position is saved before pausing, so the next ON_START can seek back
                        // to it.
                        savedPosition = exoPlayer.currentPosition
                        videoView.onPause()
                        exoPlayer.pause()
                    }

                    // The view model is finalized before the player is released. The observer is
                    // removed in onDispose, so this only runs if ON_DESTROY arrives while the
                    // composable is still composed.
                    Lifecycle.Event.ON_DESTROY -> {
                        viewModel.finalize()
                        exoPlayer.release()
                    }

                    else -> Unit
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}



// Top controller of the player screen: back, title, language, like, download and lock buttons.
@Composable
fun ControllerTop(
    contentBase: ContentBase,
    keyword: String,
    viewModel: BBSWPlayerViewModel,
    navController: NavController,
    state: BBSWPlayerScreenState,
    exoPlayer: ExoPlayer,
    controllerViewVisibleState: MutableTransitionState<Boolean>,
    screenLock: MutableState<Boolean>,
    loginDialogVisible: MutableState<Boolean>,
    subscriptionForDownloadDialogVisible: MutableState<Boolean>,
    subscriptionForLikeDialogVisible: MutableState<Boolean>,
    toastFailVisible: MutableState<Boolean>,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Shared by the back and language buttons. The back button cancels it, which also stops a
    // delayed locale change that is still waiting.
    val scope = rememberCoroutineScope()
    // Each size in this bar pairs a compact value with a larger one given to mediaQuery for
    // heights above Dimensions.compact: 50 or 77 dp for the bar, 30 or 45 dp for the icons, 8 or
    // 18 dp for the gaps around the title.
    Box(
        modifier = modifier
            .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), modifier.height(77.dp))
            .height(50.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val imageBack = rememberAsyncImagePainter(R.drawable.player_btn_back)
            val interactionSourceBtnBack = remember { MutableInteractionSource() }
            Image(
                painter = imageBack,
                contentDescription = null,
                modifier = Modifier
                    .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.size(45.dp))
                    .size(30.dp)
                    .debounceClickable(interactionSourceBtnBack, indication = null) {
                        // Back works only once the video has loaded; while loading the tap does
                        // nothing.
                        if (!state.isLoading) {
                            // The player is stopped and released before leaving. Cancelling the
                            // remembered scope after that drops any pending locale-change
                            // coroutine, so none can touch the released player.
                            exoPlayer.apply {
                                stop()
                                release()
                            }
                            scope.cancel()
                            // Results are written before navigateUp. If there is no previous back
                            // stack entry, the write is skipped and navigation still happens.
                            navController.previousBackStackEntry?.savedStateHandle?.apply {
                                set("has_changes", true)
                            }
                            navController.navigateUp()
                        }
                    }
            )
            Spacer(modifier = Modifier.mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.width(18.dp)).width(8.dp))
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // dp.toSp() divides by the font scale, so the title keeps a fixed 17 or 23 dp size
                // whatever text size the user has set. Long titles are cut to one line with an
                // ellipsis.
                Text(
                    text = state.title.value,
                    color = Color(0xFFFFFFFF),
                    fontSize = if (mediaQuery(Dimensions.Height.lessThanOrEqualTo(Dimensions.compact))) {
                        with(LocalDensity.current) { 17.dp.toSp() }
                    } else {
                        with(LocalDensity.current) { 23.dp.toSp() }
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            Spacer(modifier = Modifier.mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.width(18.dp)).width(8.dp))
            // The language button appears only for streamed content that has more than one usable
            // locale. With a single locale there is nothing to switch to, and downloads have no
            // locale switch here.
            if (contentBase != ContentBase.DOWNLOAD && state.usableLocales.size > 1) {
                // contentLocale is matched against lower-case codes; for example "ko" picks the
                // Korean icon. Any value not listed, "en" included, falls back to the English
                // icon.
                val imageLanguage = when (state.contentLocale) {
                    "ES".lowercase(Locale.getDefault()) -> rememberAsyncImagePainter(R.drawable.player_btn_language_es)
                    "JA".lowercase(Locale.getDefault()) -> rememberAsyncImagePainter(R.drawable.player_btn_language_ja)
                    "KO".lowercase(Locale.getDefault()) -> rememberAsyncImagePainter(R.drawable.player_btn_language_ko)
                    "PT".lowercase(Locale.getDefault()) -> rememberAsyncImagePainter(R.drawable.player_btn_language_pt)
                    "ZH".lowercase(Locale.getDefault()) -> rememberAsyncImagePainter(R.drawable.player_btn_language_zh)
                    "ID".lowercase(Locale.getDefault()) -> rememberAsyncImagePainter(R.drawable.player_btn_language_id)
                    else -> rememberAsyncImagePainter(R.drawable.player_btn_language_en)
                }
                val interactionSourceBtnLanguage = remember { MutableInteractionSource() }
                Image(
                    painter = imageLanguage,
                    contentDescription = null,
                    modifier = Modifier
                        .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.size(45.dp))
                        .size(30.dp)
                        .debounceClickable(interactionSourceBtnLanguage, null, true, 500L) {
                            // Same gate as the back button.
                            if (!state.isLoading) {
                                // The click sound plays first. On API levels below P the locale
                                // change then waits 500 ms; from P onward it runs at once.
                                viewModel.playSoundPool(R.raw.button_01)
                                val delayTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) 0L else 500L
                                scope.launch {
                                    delay(delayTime)
                                    with(viewModel) {
                                        // The tap only asks the view model to change the locale;
                                        // which locale comes next is decided by
                                        // updateContentLocale.
                                        updateContentLocale()
                                    }
                                }
                            }
                        }
                )
                Spacer(modifier = Modifier.mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.width(21.dp)).width(14.dp))
            }
            if (contentBase != ContentBase.DOWNLOAD) {
                // The filled icon follows content.like, so the icon changes once the view model
                // publishes the new like flag.
                val imageLike = if (state.content.value.like) rememberAsyncImagePainter(R.drawable.player_btn_like)
                else rememberAsyncImagePainter(R.drawable.player_btn_like_default)
                val interactionSourceBtnLike = remember { MutableInteractionSource() }
                Image(
                    painter = imageLike,
                    contentDescription = null,
                    modifier = Modifier
                        .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.size(45.dp))
                        .size(30.dp)
                        .debounceClickable(interactionSourceBtnLike, null, true, 500L) {
                            // Guests and free members have playback paused before their
                            // dialog opens. Only subscription members reach the view model.
                            when (state.user) {
                                User.GUEST -> {
                                    if (exoPlayer.isPlaying) exoPlayer.pause()
                                    loginDialogVisible.value = true
                                }

                                User.FREE_MEMBER -> {
                                    if (exoPlayer.isPlaying) exoPlayer.pause()
                                    subscriptionForLikeDialogVisible.value = true
                                }

                                User.SUBSCRIPTION_MEMBER -> {
                                    // 좋아요/해제
                                    viewModel.likeContent(state.content.value.id, !state.content.value.like)
                                }
                            }
                        }
                )
                Spacer(modifier = Modifier.mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.width(21.dp)).width(14.dp))
            }
            // Icon choice for streamed content: COMPLETED shows the done icon only to subscription
            // members, so other users see the plain icon; ERROR and UNAVAILABLE have their own
            // icons; PROGRESS and all other statuses use the plain icon, though the pie indicator
            // below replaces it during PROGRESS. Downloaded content always shows the done icon.
            val downloadItemStatus = state.downloadItemStatus
            val downloadIconImage = if (contentBase != ContentBase.DOWNLOAD) {
                when (downloadItemStatus) {
                    DownloadItemStatus.PROGRESS -> rememberAsyncImagePainter(R.drawable.player_btn_download)
                    DownloadItemStatus.COMPLETED -> {
                        when (state.user) {
                            User.SUBSCRIPTION_MEMBER -> rememberAsyncImagePainter(R.drawable.player_btn_download_done)
                            else -> rememberAsyncImagePainter(R.drawable.player_btn_download)
                        }
                    }

                    DownloadItemStatus.ERROR -> rememberAsyncImagePainter(R.drawable.player_btn_download_error)
                    DownloadItemStatus.UNAVAILABLE -> rememberAsyncImagePainter(R.drawable.player_btn_download_unavailable)
                    else -> rememberAsyncImagePainter(R.drawable.player_btn_download)
                }
            } else {
                rememberAsyncImagePainter(R.drawable.player_btn_download_done)
            }
            val interactionSourceBtnDownload = remember { MutableInteractionSource() }
            Box(modifier = Modifier
                .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.size(45.dp))
                .size(30.dp)
                .debounceClickable(interactionSourceBtnDownload, null, true, 500L) {
                    // Tap behaviour follows the status. UNAVAILABLE shows the fail toast with no
                    // sound. COMPLETED does nothing further for subscribers, while others are
                    // paused and shown the subscription dialog. For any other status, subscribers
                    // cancel a running download or else start one in the current content locale.
                    // Example: a subscriber tapping at ERROR calls startDownload, and a free
                    // member at PROGRESS gets the dialog.
                    when (state.downloadItemStatus) {
                        DownloadItemStatus.UNAVAILABLE -> {
                            toastFailVisible.value = true
                        }

                        else -> {
                            if (state.downloadItemStatus == DownloadItemStatus.COMPLETED) {
                                viewModel.playSoundPool(R.raw.button_01)
                                if (state.user != User.SUBSCRIPTION_MEMBER) {
                                    if (exoPlayer.isPlaying) {
                                        exoPlayer.pause()
                                    }
                                    subscriptionForDownloadDialogVisible.value = true
                                }
                            } else {
                                viewModel.playSoundPool(R.raw.button_01)
                                if (state.user == User.SUBSCRIPTION_MEMBER) {
                                    if (state.downloadItemStatus == DownloadItemStatus.PROGRESS) {
                                        viewModel.cancelDownload()
                                    } else {
                                        // The download is started in the locale currently being
                                        // played, not the device locale.
                                        viewModel.startDownload(state.content.value.id, state.contentLocale)
                                    }
                                } else {
                                    if (exoPlayer.isPlaying) {
                                        exoPlayer.pause()
                                    }
                                    subscriptionForDownloadDialogVisible.value = true
                                }
                            }
                        }
                    }
                }, contentAlignment = Alignment.Center
            ) {
                // During a download the icon is replaced by a pie indicator fed from
                // downloadProgress, converted to Float.
                if (state.downloadItemStatus == DownloadItemStatus.PROGRESS) {
                    PieProgressIndicator(
                        progress = state.downloadProgress.value.toFloat(),
                        modifier = Modifier.fillMaxSize(),
                        borderColor = Color.White,
                        progressColor = Color(0xFF424242),
                        strokeWidth = 2.dp,
                    )
                } else {
                    Image(
                        painter = downloadIconImage,
                        contentDescription = null,
                        modifier = Modifier
                            .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.size(45.dp))
                            .size(30.dp),
                    )
                }
            }
            Spacer(modifier = Modifier.mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.width(21.dp)).width(14.dp))
            // The button only ever sets screenLock to true and hides the controllers by targeting
            // a hidden state. Nothing here sets screenLock back to false.
            val screenLockImage = if (screenLock.value) rememberAsyncImagePainter(R.drawable.player_btn_lock)
            else rememberAsyncImagePainter(R.drawable.player_btn_unlock)
            val interactionSourceBtnLock = remember { MutableInteractionSource() }
            Image(
                painter = screenLockImage,
                contentDescription = null,
                modifier = Modifier
                    .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.size(45.dp))
                    .size(30.dp)
                    .debounceClickable(interactionSourceBtnLock, null, true, 500L) {
                        viewModel.playSoundPool(R.raw.button_01)
                        screenLock.value = true
                        // Setting targetState is what lets AnimatedVisibility elsewhere fade the
                        // controllers out; the current state follows the animation.
                        controllerViewVisibleState.targetState = false
                    }
            )
        }
    }
}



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
    // Handed to the previous and next click actions, so work they launch ends when this controller
    // leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // The layout is 300 by 60 dp on compact heights and 450 by 90 dp above them, exactly three
    // button widths in either case.
    val constraintModifier = modifier
            .mediaQuery(
                    Dimensions.Height greaterThan Dimensions.compact,
                    modifier.size(450.dp, 90.dp)
            )
            .size(300.dp, 60.dp)
    ConstraintLayout(modifier = constraintModifier) {

        // The play/pause button is centred in the parent, and the previous and next buttons are
        // chained to its start and end edges, so the three sit in a row with no gaps.
        val (playPauseRef, prevRef, nextRef) = createRefs()

        val prevIcon = rememberAsyncImagePainter(R.drawable.player_btn_video_prev)
        // The constraints are attached both inside the mediaQuery branch and on the base chain,
        // and they are identical, so the button is placed the same way whichever size applies.
        // Each tap builds a fresh PrevClickAction from the current state and calls it at once.
        Image(
                prevIcon,
                contentDescription = null,
                modifier = Modifier
                        .mediaQuery(
                                Dimensions.Height greaterThan Dimensions.compact,
                                Modifier
                                        .size(90.dp)
                                        .constrainAs(prevRef) {
                                            end.linkTo(playPauseRef.start)
                                            centerVerticallyTo(playPauseRef)
                                        }
                        )
                        .size(60.dp)
                        .constrainAs(prevRef) {
                            end.linkTo(playPauseRef.start)
                            centerVerticallyTo(playPauseRef)
                        }
                        .debounceClickable(
                                remember { MutableInteractionSource() },
                                null,
                                debounceTime = 500L,
                                onClick = {
                                    PrevClickAction(
                                            viewModel,
                                            exoPlayer,
                                            state,
                                            contentBase,
                                            subscriptionPopupDialogVisible,
                                            subscriptionPopupDialogSource,
                                            navController,
                                            context,
                                            coroutineScope
                                    )()
                                }
                        )
        )

        // The icon follows isPlay, whose holder is owned elsewhere; this composable only reads it.
        val playPauseIcon = if(isPlay.value)
            rememberAsyncImagePainter(R.drawable.player_btn_video_pause)
        else
            rememberAsyncImagePainter(R.drawable.player_btn_video_play)
        // Each tap builds PlayPauseClickAction(viewModel, exoPlayer) and calls the result at once.
        // The 500 ms debounce drops repeated taps within that window.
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
                                onClick = { PlayPauseClickAction(viewModel, exoPlayer)() }
                        )
        )

        val nextIcon = rememberAsyncImagePainter(R.drawable.player_btn_video_next)
        // Mirrors the previous button: linked to the play/pause end edge, with a fresh
        // NextClickAction built and called on each tap.
        Image(
                nextIcon,
                contentDescription = null,
                modifier = Modifier
                        .mediaQuery(
                                Dimensions.Height greaterThan Dimensions.compact,
                                Modifier
                                        .size(90.dp)
                                        .constrainAs(nextRef) {
                                            start.linkTo(playPauseRef.end)
                                            centerVerticallyTo(playPauseRef)
                                        }
                        )
                        .size(60.dp)
                        .constrainAs(nextRef) {
                            start.linkTo(playPauseRef.end)
                            centerVerticallyTo(playPauseRef)
                        }
                        .debounceClickable(
                                remember { MutableInteractionSource() },
                                null,
                                debounceTime = 500L,
                                onClick = {
                                    NextClickAction(
                                            viewModel,
                                            exoPlayer,
                                            state,
                                            contentBase,
                                            subscriptionPopupDialogVisible,
                                            subscriptionPopupDialogSource,
                                            navController,
                                            context,
                                            coroutineScope
                                    )()
                                }
                        )
        )

    }
}


/**
 * Bottom controller for the layout without a compilation strip: a time bar that fades in and out
 * with the other controllers.
 */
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
    // Visibility reads the target state rather than the current one, so this bar starts its 500 ms
    // fade as soon as another controller changes the target.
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

/**
 * Bottom controller with a compilation strip. The two MediaQuery blocks test complementary height
 * conditions, so for any screen height exactly one of the two layouts is composed.
 */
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
    MediaQuery(Dimensions.Height lessThanOrEqualTo Dimensions.compact) {
        // Only the compact layout receives compilationMode, the controller visibility state and
        // the box offset; the taller layout receives the box height and state only.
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

    MediaQuery(Dimensions.Height greaterThan Dimensions.compact) {
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // Called inside the ConstraintLayout scope, so the layout it builds can place its
            // children with constraints.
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


// Lays out the play time text, the seek slider, the duration text and the replay button.
@Composable
fun PlayerTimeBar(
    viewModel: BBSWPlayerViewModel,
    exoPlayer: ExoPlayer,
    playTime: MutableState<String>,
    duration: String,
    currentPosition: MutableState<Float>,
    repeatMode: Int,
    modifier: Modifier = Modifier
) {
    // Used only by the replay button, to run the repeat-mode toggle.
    val coroutineScope = rememberCoroutineScope()

    Row(
        modifier = modifier
            .mediaQuery(
                Dimensions.Height greaterThan Dimensions.compact,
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
            // playTime is a shared holder updated outside this composable, so the text changes
            // without this bar recomposing from its parent.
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
                Dimensions.Height greaterThan Dimensions.compact,
                Modifier.width(20.dp)
            )
            .width(12.dp)
        )
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // The slider uses its default 0..1 range, so currentPosition is a fraction of the
            // duration. Dragging only updates that fraction. The seek happens once, on release, at
            // exoPlayer.duration times the fraction: for a 120_000 ms video and a fraction of 0.25
            // that is 30_000 ms.
            Slider(
                value = currentPosition.value,
                onValueChange = remember(currentPosition) {{ currentPosition.value = it }},
                modifier = Modifier.fillMaxSize(),
                onValueChangeFinished = remember(exoPlayer, currentPosition) {{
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
                Dimensions.Height greaterThan Dimensions.compact,
                Modifier.width(20.dp)
            )
            .width(12.dp)
        )
        // The duration is a plain string, fixed for this composition; only the play time and the
        // slider change during playback.
        Text(
            text = duration,
            color = Color(0xffffffff),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.wrapContentSize()
        )

        Spacer(modifier = Modifier
            .mediaQuery(
                Dimensions.Height greaterThan Dimensions.compact,
                Modifier.width(26.dp)
            )
            .width(16.dp)
        )

        // A repeat mode of 0 shows the plain replay icon, and any other value shows the highlighted
        // one.
        Image(
            if (repeatMode == 0)
                rememberAsyncImagePainter(R.drawable.player_btn_replay)
            else
                rememberAsyncImagePainter(R.drawable.player_btn_replay_on),
            contentDescription = null,
            modifier = Modifier
                .mediaQuery(
                    Dimensions.Height greaterThan Dimensions.compact,
                    Modifier.size(54.dp)
                )
                .size(30.dp)
                .debounceClickable(remember { MutableInteractionSource() }, indication = null, debounceTime = 500L) {
                    // Plays the click sound and toggles the player's repeat mode; the icon changes
                    // only after repeatMode is passed in again.
                    onPlayerTimeBarClick(viewModel, coroutineScope, exoPlayer)
                },
        )

    }
}


// Click handler of the time bar button: plays the click sound, then seeks the player in a coroutine.
private fun onPlayerTimeBarClick(model: BBSWPlayerViewModel, scope: CoroutineScope, player: ExoPlayer): Unit {
    // The sound is played before the toggle is launched, so it is heard even if the scope has
    // already ended.
    model.playSoundPool(R.raw.button_01)
    scope.launch {
        // Runs in the time bar's remembered scope; the toggle itself does not suspend.
        playerTimeBarSeek(player,model)
    }
    return Unit
}

// The replay button: repeats the current video, or turns repeating off again, and keeps the choice.
private suspend fun playerTimeBarSeek(player: ExoPlayer, model: BBSWPlayerViewModel) {
    // Only OFF moves to ONE; any other mode, including REPEAT_MODE_ALL, goes to OFF.
    // Player.REPEAT_MODE_OFF is 0, which is why the time bar shows the plain icon for a repeatMode
    // of 0.
    player.repeatMode = if (player.repeatMode == Player.REPEAT_MODE_OFF) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    // The value read back from the player is passed on, so the view model stores exactly what the
    // player now uses.
    model.setRepeatMode(player.repeatMode)
}

/**
 * Horizontal strip of the compilation's videos, one item per entry in state.videoSource.
 */
@Composable
fun CompilationItems(
    viewModel: BBSWPlayerViewModel,
    state: BBSWPlayerScreenState,
    compilationMode: MutableTransitionState<Boolean>,
    exoPlayer: ExoPlayer,
    modifier: Modifier = Modifier
) {
    // Remembered, so the scroll position holds across recompositions while the strip stays
    // composed.
    val listState = rememberLazyListState()
    LazyRow(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 10.dp, end = 10.dp),
        state = listState
    ) {
        // Items are keyed by position only. Each index is handed to a CompilationItemContent built
        // with the current compilation mode, state and player.
        items(state.videoSource.size) { index ->
            with(CompilationItemContent(compilationMode, viewModel, state, exoPlayer)) { invoke(index) }
        }
    }
}



/**
 * 16:9 loading indicator shown in place of the video; the icon grows on
 * screens taller than the compact height.
 */
@Composable
fun VideoLoadingLayout(
    modifier: Modifier = Modifier
) {
    ConstraintLayout(
        modifier = modifier.aspectRatio(16f / 9f),
    ) {
        // The icon is 158 dp on compact heights and 237 dp above them, 1.5 times larger, always
        // centred in the 16:9 box.
        val loadingIcon = createRef()
        Image(
            painter = rememberAsyncImagePainter(R.drawable.common_loading),
            contentDescription = null,
            modifier = Modifier
                .mediaQuery(
                    Dimensions.Height.greaterThan(Dimensions.compact),
                    Modifier.size(237.dp)
                )
                .size(158.dp)
                .constrainAs(loadingIcon) {
                    centerTo(parent)
                },
        )
    }
}

/**
 * Paints black over the whole area except a centred 16:9 window, so anything drawn beneath it
 * shows through only inside that window.
 */
@Composable
fun LetterboxOverlay() {
    Canvas(modifier = Modifier.fillMaxSize()) {
        val canvasWidth = size.width
        val canvasHeight = size.height

        // 16:9 로 가능한 최대 크기 계산
        val videoWidth: Float
        val videoHeight: Float
        // Example: a 2400 by 1080 canvas has a ratio of about 2.22, above 1.78, so the window is
        // 1920 by 1080 with left 240 and top 0. A 1080 by 1080 canvas takes the other branch,
        // giving a window of 1080 by 607.5 with top 236.25.
        if (canvasWidth / canvasHeight > 16f / 9f) {
            // 화면이 16:9보다 넓음 → 높이가 꽉 참
            videoHeight = canvasHeight
            videoWidth = videoHeight * (16f / 9f)
        } else {
            // 화면이 16:9보다 좁거나 같음 → 너비가 꽉 참
            videoWidth = canvasWidth
            videoHeight = videoWidth / (16f / 9f)
        }

        // 중앙 정렬 오프셋 계산
        val left = (canvasWidth - videoWidth) / 2
        val top = (canvasHeight - videoHeight) / 2

        // The offscreen layer is needed for the Clear blend: clearing inside it erases only the
        // black just drawn, and restore then composites the layer with a transparent hole over
        // whatever lies beneath.
        drawContext.canvas.saveLayer(
            bounds = Rect(0f, 0f, canvasWidth, canvasHeight),
            paint = Paint()
        )
        // 전체를 검정색으로 채우기
        drawRect(color = Color.Black)

        // 16:9 영역만큼 비디오를 "clear"
        drawRect(
            color = Color.Transparent,
            topLeft = Offset(left, top),
            size = Size(videoWidth, videoHeight),
            blendMode = BlendMode.Clear
        )
        drawContext.canvas.restore()
    }
}

/**
 * Toggles playback. A playing player is paused. A stopped player whose position has reached its
 * duration is first rewound to 0 and then played. With force set, that branch only rewinds and
 * does not start playback; for example, force at the end of a video leaves it paused at 0.
 */
internal fun playOrPause(
    exoPlayer: ExoPlayer,
    force: Boolean = false,
) {
    if (exoPlayer.isPlaying) {
        exoPlayer.pause()
    } else {
        if (exoPlayer.currentPosition >= exoPlayer.duration) {
            exoPlayer.seekTo(0)
        }
        if (!force) {
            exoPlayer.play()
        }
    }
}
