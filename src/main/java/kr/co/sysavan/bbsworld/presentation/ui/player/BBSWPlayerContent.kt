/*
 * Builds the video area of the player screen around one ExoPlayer that lives as long as the
 * composition, and every HTTP request it makes carries the cookie from the screen state.
 * BBSWPlayerContent feeds the player whenever requestVideo changes. When an activity exists, it
 * hands the player and the shared states to PlayerDisposableEffect. While isPlay is true, it polls
 * the player for the time text and the slider. ExoPlayerListener writes player events back into
 * that shared state: the playing flag, the intro flag, the end of a video and the error dialogs.
 * Controller and its helpers lay out the top, middle and bottom controls. On compact heights the
 * chapter list is swiped up from under the time bar; on taller screens it is shown fixed below it.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import android.app.Activity
import android.content.Context
import androidx.annotation.OptIn
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.R

/**
 * Minutes are not wrapped at 60, so 3_725_000 ms gives "62:05" (3_725_000 / 60_000 = 62, and 3725
 * % 60 = 5).
 */
private fun formatTime(millis: Long): String = "%02d:%02d".format(millis / 60_000, millis / 1000 % 60)

// The player screen's body: the video with its ExoPlayer, the loading image until the video is known, and the
// controller over it. The intro (when the view model asks for it) plays first, then the video, with the cookie of
// the video's host on every request.
@OptIn(UnstableApi::class)
@Composable
fun BBSWPlayerContent(
    viewModel: BBSWPlayerViewModel,
    subscriptionPopupDialogVisible: MutableState<Boolean>,
    subscriptionPopupDialogSource: MutableState<String>,
    navController: NavController,
    context: Context,
    contentBase: ContentBase,
    source: String,
    isLocked: MutableState<Boolean>,
    showLoginForLikeDialog: MutableState<Boolean>,
    showNeedSubscriptionDownloadDialog: MutableState<Boolean>,
    showNeedSubscriptionLikeDialog: MutableState<Boolean>,
    showAlreadyDownloadToast: MutableState<Boolean>,
    scope: CoroutineScope,
    needSubscriptionLikeFlag: MutableLongState,
    contentId: Int,
    state: BBSWPlayerScreenState,
    activity: Activity?,
    errorMessage: MutableState<String>,
    cursor: String,
    showErrorFragment: MutableState<Boolean>,
    showPlayerErrorDialog: MutableState<Boolean>,
) {
    // The data source factory reads this each time it creates a data source, so a cookie written
    // later applies to every source created after that.
    val cookie = remember { mutableStateOf("") }
    // remember has no keys here, so one player is built for as long as this composable stays
    // composed, using the context from the first composition.
    val exoPlayer = remember {
        // This single HTTP factory is reused, and before each new data source it is given the
        // current value as its Cookie header.
        val http = DefaultHttpDataSource.Factory()
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(context) {
                http.setDefaultRequestProperties(mapOf("Cookie" to cookie.value)).createDataSource()
            }))
            .build()
    }
    val isPlay = remember { mutableStateOf(false) }
    val isPlayIntro = remember { mutableStateOf(false) }
    val isPlaybackStateReady = remember { mutableStateOf(false) }
    val startPlayTime = remember { mutableLongStateOf(0L) }
    // The state starts at contentId and is overwritten on every recomposition below, so the
    // listener reads the latest id through the same state object.
    val playingId = remember { mutableIntStateOf(contentId) }
    val currentMediaUrl = remember { mutableStateOf("") }
    // This keeps only the cursor from the first composition, and the listener uses it to fetch the
    // video again after a network error.
    val contentCursor = remember { mutableStateOf(cursor) }
    val playTime = remember { mutableStateOf(formatTime(0)) }
    val sliderPosition = remember { mutableFloatStateOf(0f) }
    // The listener is created once, so rememberUpdatedState is what lets it read the newest screen
    // state rather than the first one.
    val currentState = rememberUpdatedState(state)
    playingId.intValue = contentId

    // Without an activity, PlayerDisposableEffect never runs for this player.
    if (activity != null) {
        // The effect is keyed on a player that never changes, so it runs once. The returned
        // function is called with this scope to produce the disposal result.
        DisposableEffect(exoPlayer) {
            PlayerDisposableEffect(
                exoPlayer, isPlayIntro, context, startPlayTime, playingId, currentState, isPlaybackStateReady,
                contentBase, viewModel, navController, scope, subscriptionPopupDialogVisible,
                subscriptionPopupDialogSource, activity, isPlay, currentMediaUrl, showErrorFragment,
                showPlayerErrorDialog, contentCursor,
            )(this)
        }
    }

    // A new video from the view model replaces what plays, the intro first when it is asked for.
    LaunchedEffect(state.requestVideo) {
        // A request with an empty videoUrl is ignored. The effect reruns only when requestVideo
        // changes value, so a second request needs it to go false and then true again.
        if (state.requestVideo && state.videoUrl.isNotEmpty()) {
            // The cookie is set before setMediaItems and prepare, so the data sources created for
            // these items carry it.
            cookie.value = state.cookie
            val items = mutableListOf<MediaItem>()
            // The intro goes first in the list under its fixed media id, which is how
            // onMediaItemTransition tells it apart from the video.
            if (state.showIntro && state.introUrl.isNotEmpty()) {
                items += MediaItem.Builder().setMediaId(MEDIA_ITEM_ID_INTRO).setUri(state.introUrl).build()
                isPlayIntro.value = true
                viewModel.loadIntro()
            }
            // The video uses the content id as its media id, so a 42 becomes "42".
            items += MediaItem.Builder().setMediaId(state.content.value.id.toString()).setUri(state.videoUrl).build()
            currentMediaUrl.value = state.videoUrl
            exoPlayer.repeatMode = state.repeatMode
            // setMediaItems replaces the whole playlist, and playback starts from its first item,
            // which is the intro when one was queued.
            exoPlayer.setMediaItems(items)
            exoPlayer.prepare()
            exoPlayer.play()
            // loadVideo is called after play, whether or not an intro was queued.
            viewModel.loadVideo()
        }
    }
    // The effect is keyed on isPlay, so the function built by PlaybackTimeStarter is created and
    // invoked again each time playback starts or stops.
    LaunchedEffect(isPlay.value) { PlaybackTimeStarter(scope, playTime, exoPlayer, sliderPosition, isPlay)() }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        // VideoLayout is always drawn first, so the video surface stays under both the loading
        // image and the controller.
        VideoLayout(viewModel, exoPlayer, Modifier.fillMaxSize())
        if (state.isLoading) {
            VideoLoadingLayout()
        } else {
            // The duration is clamped at 0 because ExoPlayer reports a negative value while the
            // length is unknown, and formatTime would print that as a negative time.
            VideoController(
                contentBase = contentBase,
                keyword = source,
                viewModel = viewModel,
                navController = navController,
                state = state,
                exoPlayer = exoPlayer,
                isPlay = isPlay,
                playTime = playTime,
                duration = formatTime(exoPlayer.duration.coerceAtLeast(0L)),
                currentPosition = sliderPosition,
                screenLock = isLocked,
                subscriptionPopupDialogVisible = subscriptionPopupDialogVisible,
                subscriptionPopupDialogSource = subscriptionPopupDialogSource,
                loginDialogVisible = showLoginForLikeDialog,
                subscriptionForDownloadDialogVisible = showNeedSubscriptionDownloadDialog,
                subscriptionForLikeDialogVisible = showNeedSubscriptionLikeDialog,
                toastFailVisible = showAlreadyDownloadToast,
                repeatMode = state.repeatMode,
            )
        }
    }
}

// Keeps the time text and the slider in step with the player while it plays.
internal suspend fun pollPlaybackTime(
    playTime: MutableState<String>,
    exoPlayer: ExoPlayer,
    sliderPosition: MutableFloatState,
    isPlay: MutableState<Boolean>,
) {
    // isPlay is reread every round, so the loop ends within 500 ms after playback stops.
    while (isPlay.value) {
        playTime.value = formatTime(exoPlayer.currentPosition)
        // Dividing position by duration gives the slider fraction: 90_000 ms into a 360_000 ms
        // video sets 0.25. While the duration is zero or negative, the slider keeps its last
        // value.
        if (exoPlayer.duration > 0) sliderPosition.floatValue = exoPlayer.currentPosition.toFloat() / exoPlayer.duration
        delay(500L)
    }
}

// Follows the player for the screen: the play state, the end of the intro, the end of a video (the next one
// follows) and errors (the player error dialog, or a network error once the retries are used up).
internal class ExoPlayerListener(
    private val isPlayIntro: MutableState<Boolean>,
    private val exoPlayer: ExoPlayer,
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
) : Player.Listener {
    /**
     * The playing flag goes into isPlay, which starts and stops polling in BBSWPlayerContent, and
     * is also reported to the view model.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        isPlay.value = isPlaying
        viewModel.updatePlayStatus(isPlaying)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // A null item, or any id other than the intro id, counts as the video.
        isPlayIntro.value = mediaItem?.mediaId == MEDIA_ITEM_ID_INTRO
        // A handler is built for each transition and run with true, and transitions into the intro
        // never reach it.
        if (!isPlayIntro.value) OnMediaItemTransitionHandler(exoPlayer, startPlayTime, contentId)(true)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // This is true only in STATE_READY, and false while idle, buffering or ended.
        isPlaybackStateReady.value = playbackState == Player.STATE_READY
        if (playbackState != Player.STATE_ENDED) return
        // When the video ends, the stored play time of the finished content is reset to 0 before
        // moving on.
        viewModel.updatePlayTimeInfo(contentId.intValue, 0L)
        // Downloads go on to the next download. Other content opens the next item only when its id
        // is positive, and otherwise nothing further happens.
        if (contentBase == ContentBase.DOWNLOAD) {
            viewModel.playNextDownloadVideo()
        } else if (state.value.next.value.id > 0) {
            // playEnd true marks this call as coming from the video ending, and onForcePause lets
            // prevOrNext pause the player.
            prevOrNext(
                viewModel, navController, context, coroutineScope, contentBase, state.value.user,
                state.value.next.value, subscriptionPopupDialogVisible, subscriptionPopupDialogSource,
                onPrevOrNext = {}, onForcePause = { exoPlayer.pause() }, playEnd = true,
            )
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Codes 2000 to 2999 are Media3's input/output errors, such as network failures. When
        // isExceedRequest is true, the network error dialog opens instead of trying again.
        if (error.errorCode in 2000..2999 && viewModel.isExceedRequest()) {
            networkErrorDialogVisible.value = true
        } else if (error.errorCode in 2000..2999) {
            // Below that limit, the view model reloads and fetches the same content again with the
            // saved cursor.
            viewModel.reload(true)
            viewModel.getVideo(contentId.intValue, contentCursor.value, false)
        } else {
            // Any other error code opens the player error dialog without a retry.
            playerErrorDialogVisible.value = true
        }
    }
}

// The full controller over the video: the top bar, the prev/play/next buttons and the time bar with the chapters.
@Composable
fun Controller(
    contentBase: ContentBase,
    viewModel: BBSWPlayerViewModel,
    keyword: String,
    compactController: MutableTransitionState<Boolean>,
    state: BBSWPlayerScreenState,
    exoPlayer: ExoPlayer,
    isPlay: MutableState<Boolean>,
    playTime: MutableState<String>,
    totalDuration: String,
    currentTime: MutableState<Float>,
    navController: NavController,
    repeatMode: Int,
    subscriptionAccount: MutableState<Boolean>,
    subscriptionAccountSource: MutableState<String>,
    logInControl: MutableState<Boolean>,
    onClickScreenControl: () -> Unit,
    subscriptionForDownloadControl: MutableState<Boolean>,
    subscriptionForLikeControl: MutableState<Boolean>,
    toastFailControl: MutableState<Boolean>,
) {
    // The top bar's lock button sets this; the screen's own lock takes it from here.
    val screenLock = remember { mutableStateOf(false) }
    // The controls start visible, and this transition state is shared by the top and bottom
    // sections.
    val controllerViewVisibleState = remember { MutableTransitionState(true) }
    // This acts as a one-shot signal: the lock button sets it true, and the effect clears it and
    // calls onClickScreenControl once for each press.
    LaunchedEffect(screenLock.value) {
        if (screenLock.value) {
            screenLock.value = false
            onClickScreenControl()
        }
    }
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // compactController is passed on as the compilation mode that the bottom section animates.
        videoControllerConstraintContent(
            contentBase, keyword, viewModel, navController, state, exoPlayer, controllerViewVisibleState,
            screenLock, logInControl, subscriptionForDownloadControl, subscriptionForLikeControl, toastFailControl,
            compactController, playTime, totalDuration, currentTime, repeatMode, isPlay, subscriptionAccount,
            subscriptionAccountSource,
        )
    }
}

@Composable
internal fun ConstraintLayoutScope.videoControllerConstraintContent(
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
    compilationMode: MutableTransitionState<Boolean>,
    playTime: MutableState<String>,
    duration: String,
    currentPosition: MutableState<Float>,
    repeatMode: Int,
    isPlay: MutableState<Boolean>,
    subscriptionPopupDialogVisible: MutableState<Boolean>,
    subscriptionPopupDialogSource: MutableState<String>,
) {
    // There are three references: the top bar is pinned to the top, the middle buttons are
    // centered and the bottom bar is pinned to the bottom.
    val (topRef, middleRef, bottomRef) = createRefs()
    ControllerTop(
        contentBase, keyword, viewModel, navController, state, exoPlayer, controllerViewVisibleState, screenLock,
        loginDialogVisible, subscriptionForDownloadDialogVisible, subscriptionForLikeDialogVisible, toastFailVisible,
        Modifier.constrainAs(topRef) { top.linkTo(parent.top) },
    )
    ControllerMiddle(
        contentBase, viewModel, navController, state, exoPlayer, isPlay, subscriptionPopupDialogVisible,
        subscriptionPopupDialogSource, Modifier.constrainAs(middleRef) { centerTo(parent) },
    )
    // The chapter box gets an offset of 0 dp and a height of 80 dp.
    ControllerBottomWithCompilation(
        viewModel, state, controllerViewVisibleState, compilationMode, 0.dp, 80.dp, exoPlayer, playTime, duration,
        currentPosition, repeatMode, Modifier.constrainAs(bottomRef) { bottom.linkTo(parent.bottom) },
    )
}

// The time bar alone, shown at the bottom while the chapters are open.
@Composable
fun CompactController(
    compilationModeState: MutableTransitionState<Boolean>,
    modifier: Modifier,
    totalTime: String,
    remainingTime: MutableState<String>,
    currentTime: MutableState<Float>,
    exoPlayer: ExoPlayer,
) {
    // visibleState drives both the enter and exit animations, so the time bar follows the
    // compilation mode without its own flag.
    AnimatedVisibility(visibleState = compilationModeState, modifier = modifier) {
        Column {
            // This reads, for example, "01:30 / 05:00".
            Text(text = "${remainingTime.value} / $totalTime", color = Color.White)
            // The progress is the 0-to-1 fraction that polling writes.
            LinearProgressIndicator(progress = currentTime.value, modifier = Modifier.fillMaxWidth())
        }
    }
}

// The lock shown over a locked screen: holding it runs the count that VideoController keeps, and once the count
// completes the screen is unlocked.
@kotlin.OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ScreenLockController(
    modifier: Modifier,
    screenLockState: MutableState<Boolean>,
    unLockState: MutableState<Boolean>,
    count: Long,
    unLockCompleted: MutableState<Boolean>,
) {
    // When the unlock completes, both lock flags clear at once. After
    // SHOW_PLAY_CONTROLLER_AFTER_TIME_WHEN_UNLOCK, the completed flag is reset, so a later unlock
    // can trigger this effect again.
    LaunchedEffect(unLockCompleted.value) {
        if (unLockCompleted.value) {
            screenLockState.value = false
            unLockState.value = false
            delay(SHOW_PLAY_CONTROLLER_AFTER_TIME_WHEN_UNLOCK)
            unLockCompleted.value = false
        }
    }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The lock or unlock image is chosen from screenLockState on each recomposition.
        Image(
            painter = rememberAsyncImagePainter(if (screenLockState.value) R.drawable.player_btn_lock else R.drawable.player_btn_unlock),
            contentDescription = null,
            modifier = Modifier.fillMaxSize().pointerInteropFilter(onTouchEvent = LockTouchListener(unLockState, remember { mutableStateOf(0L) })),
        )
        // A count of 5 fills the bar, and a count of 2 gives 0.4.
        LinearProgressIndicator(progress = count / 5f, modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth())
    }
}

// Compact heights: the time bar, and under it the chapters, opened by swiping the bar up.
@kotlin.OptIn(ExperimentalMaterialApi::class)
@Composable
fun ControllerBottomWithCompilationContent(
    compilationMode: MutableTransitionState<Boolean>,
    controllerViewVisibleState: MutableTransitionState<Boolean>,
    modifier: Modifier,
    compilationBoxOffset: Dp,
    compilationBoxHeight: Dp,
    viewModel: BBSWPlayerViewModel,
    state: BBSWPlayerScreenState,
    exoPlayer: ExoPlayer,
    playTime: MutableState<String>,
    duration: String,
    currentPosition: MutableState<Float>,
    repeatMode: Int,
) {
    // Anchor 0 is closed, and anchor 1 is the list dragged up by its full height.
    val swipeableState = rememberSwipeableState(0)
    // The box height is turned into pixels because swipeable anchors are pixel offsets.
    val height = with(LocalDensity.current) { compilationBoxHeight.toPx() }
    // The effect is keyed on currentValue, so SwipeableCompilationDisposer runs again each time
    // the swipe settles on a different anchor.
    DisposableEffect(swipeableState.currentValue) {
        SwipeableCompilationDisposer(swipeableState, compilationMode, controllerViewVisibleState)
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .offset(y = compilationBoxOffset)
            .swipeable(swipeableState, mapOf(0f to 0, -height to 1), androidx.compose.foundation.gestures.Orientation.Vertical,
                thresholds = { _, _ -> FractionalThreshold(0.3f) })
    ) {
        ControllerBottom(viewModel, controllerViewVisibleState, exoPlayer, playTime, duration, currentPosition, repeatMode)
        // The chapters are added only when there is more than one video source, so a single source
        // has nothing to swipe up.
        if (state.videoSource.size > 1) {
            CompilationItems(viewModel, state, compilationMode, exoPlayer, Modifier.height(compilationBoxHeight))
        }
    }
}

// Taller screens: the time bar with the chapters always under it.
@Composable
fun ConstraintLayoutScope.ControllerBottomWithCompilationLayout(
    compilationBoxHeight: Dp,
    viewModel: BBSWPlayerViewModel,
    exoPlayer: ExoPlayer,
    playTime: MutableState<String>,
    duration: String,
    currentPosition: MutableState<Float>,
    repeatMode: Int,
    state: BBSWPlayerScreenState,
) {
    // The time bar sits directly on top of the items, and the items are pinned to the bottom of
    // the parent.
    val (barRef, itemsRef) = createRefs()
    Box(modifier = Modifier.constrainAs(barRef) { bottom.linkTo(itemsRef.top) }) {
        PlayerTimeBar(viewModel, exoPlayer, playTime, duration, currentPosition, repeatMode, Modifier.fillMaxWidth())
    }
    // A fresh MutableTransitionState(true) is remembered here instead of taking the compilation
    // mode, so the chapters are always shown on this layout.
    CompilationItems(
        viewModel, state, remember { MutableTransitionState(true) }, exoPlayer,
        Modifier.size(height = compilationBoxHeight, width = 600.dp).constrainAs(itemsRef) { bottom.linkTo(parent.bottom) },
    )
}
