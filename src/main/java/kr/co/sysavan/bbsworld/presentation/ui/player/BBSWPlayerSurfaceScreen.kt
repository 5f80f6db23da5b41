/*
 * Player screens built on an ExoPlayer and a BBSWPlayerViewModel. IntroController overlays the
 * intro with a back button and, in test mode, a skip button, and it writes the view model's intro
 * and player-state flags before it navigates. BBSWPlayerScreen builds a remembered screen state
 * and gets the player from the view model with the current content, like and multi values. It then
 * wires the pause, init and draw effects and two popups whose flags it owns. onLikeClick reads the
 * same screen state and flags to decide, per user kind, whether a like toggles, opens the login
 * popup or opens the limit popup. LockLayout splits a lock overlay into a top bar and a full-size
 * body that receives the unlock progress.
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

// The intro overlay and a second player screen written for another player (a player surface view model,
// a purchase history, a confirm dialog and a player activity that this app does not have, and a screen state
// built from a content id); nothing in the app calls them, and they stay out of the build (see the README).
// LockLayout, the hold-to-unlock layout, draws with lockLayoutTop and lockLayoutBottom, which the tree does not hold;
// the app's VideoController draws ScreenLockController instead.

@Composable
fun IntroController(
    viewModel: BBSWPlayerViewModel,
    navController: NavController,
    exoPlayer: ExoPlayer,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // The overlay keeps a 16:9 box, so at a width of 1600 px it is 900 px tall.
    ConstraintLayout(modifier.aspectRatio(16f / 9)) {
        val (introBack, skipIntro) = createRefs()

        // A modifier chain applies the first size it meets, so where the media query adds 45 dp,
        // that size wins over the 30 dp that follows; on other screens the button is 30 dp.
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
                    // Because it is linked to all four parent edges, the button sits at the
                    // default 0.5 bias between them, offset by the 16 dp top margin and the 14 dp
                    // start margin.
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
                            // The handler runs in the scope remembered by IntroController, and
                            // that scope is cancelled when the overlay leaves the composition.
                            scope.launch {
                                // The intro is marked finished and ended before any navigation, so
                                // whatever reads these states sees the intro closed even when a
                                // branch below returns early.
                                viewModel.mutablePlayerState.value = SSPlayerSurfaceViewModel.State.Finished
                                viewModel.isOnIntro.value = false
                                viewModel.onIntroEnded.value = true

                                // Only FILE playback checks purchase state and asks for
                                // confirmation; UNIT and LIVE simply pop back.
                                when (viewModel.playType) {
                                    BBSWPlayerViewModel.PlayType.FILE ->
                                        with(viewModel.fileData) {
                                            // With no fileData the handler ends here, which skips
                                            // navigation, initialize and the rewind below.
                                            if (this == null) {
                                                return@launch
                                            }
                                            // Content counts as locked only when it is on sale and
                                            // its fileId is not in the chapter purchase history;
                                            // on-sale content whose fileId is in the history plays
                                            // as unlocked.
                                            val isLocked = isSaleContent &&
                                                    !chapterPurchaseHistory.containsUnitChapterFkLiveOId(fileId)

                                            // For locked content, playback pauses first so it does
                                            // not run behind the next screen, and the back stack
                                            // is left untouched.
                                            if (isLocked) {
                                                if (exoPlayer.isPlaying) {
                                                    exoPlayer.pause()
                                                }
                                                BBSWPlayerActivity.outPlayerNavigate(context, fileStoreId, fileId)
                                            } else {
                                                // The dialog's action reports the watch position in
                                                // whole seconds by integer division, so 95 500 ms is
                                                // reported as 95.
                                                val position = confirmDialogShow(
                                                    find = viewModel.playerData != null
                                                ) {
                                                    viewModel.reportRecentWatch(exoPlayer.currentPosition / 1000)
                                                }
                                                // When the result equals OK.cancelable(), the
                                                // handler returns before popping the back stack, so
                                                // initialize and the seek to 0 are skipped too.
                                                if (position == SSConfirmDialog.ResultType.OK.cancelable()) return@launch

                                                navController.popBackStack()
                                            }
                                        }

                                    BBSWPlayerViewModel.PlayType.UNIT -> navController.popBackStack()

                                    BBSWPlayerViewModel.PlayType.LIVE -> navController.popBackStack()
                                }

                                // This is reached after every branch that does not return early,
                                // so the screen is reset and the player is left paused at position
                                // 0.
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

        // The skip button exists only while SSTestMode is activated.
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
                                // Playback resumes from the intro's end mark, and both playerData
                                // and introDontWatchTime must be non-null here, or the !!
                                // operators throw.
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


/**
 * The screen keeps no player of its own. It asks the view model for one on each composition and
 * coordinates the like flow, the popups and exit recording around it.
 */
@OptIn(UnstableApi::class)
@Composable
fun BBSWPlayerScreen(
    viewModel: BBSWPlayerViewModel,
    navController: NavController,
    contentId: Int,
    requestedByParent: Boolean,
    setAutoRotate: (Boolean) -> Unit,
) {
    // The init effect fills this in through its callback, and onLikeClick needs it non-null,
    // because the confirm action passes it with !!.
    var screenName by remember { mutableStateOf<String?>(null) }

    val context = LocalContext.current

    val scope = rememberCoroutineScope()

    // The state is remembered without keys, so a contentId or requestedByParent that changes after
    // the first composition is not picked up.
    val screenState = remember { BBSWPlayerScreenState(contentId, requestedByParent) }

    BBSWPlayerInitScreenEffect(
        viewModel,
        screenName,
        screenState,
        setAutoRotate
    ) { screenName = it }

    var playerView: PlayerView? by remember { mutableStateOf(null) }

    // Both values survive configuration changes; the pause effect below reports playback changes
    // back through its callback.
    var isPlaying by rememberSaveable { mutableStateOf(false) } // false means not playing
    var lastPosition by rememberSaveable { mutableStateOf(0L) } // tracks last position

    var wholeContentHashMap = viewModel.wholeContentHashMap

    // This map of progress callbacks keyed by Int is remembered across recompositions and handed
    // to the player through PlayListData.
    var progressCallbackHashMap = remember { mutableStateMapOf<Int, (String, Long, Long, Drawable?) -> Unit>() }


    // API 28 이하에서는 포그라운드에서만 재생
    val isForegroundOnly = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P

    // This call repeats on every recomposition with the current content, like and multi values,
    // and screenState.content must already hold a value, or !! throws.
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

    // The position is read and stored before the coroutine starts, so the stored time is the one
    // at the click even if playback continues while the exit is recorded.
    fun updatePlayTimeAndRecordExit() {
        viewModel.playSoundPool(R.raw.button_03)

        var currentTime = player.currentPosition
        viewModel.updatePlayTimeInfo((screenState.content.value as Content).id, currentTime)

        scope.launch {
            recordPlayExit(viewModel, player, context, navController)
        }
    }

    // The click sound always plays; the locale switch runs only when the content has more than one
    // usable locale, so a size of 1 plays the sound and nothing else.
    fun onLocaleSwitchClick() {
        viewModel.playSoundPool(R.raw.button_01)
        if (viewModel.usableContentLocaleSize > 1) { // 다국어 컨텐츠 언어 변경
            scope.launch {
                switchContentLocale(viewModel, screenState)
            }
        }
    }

    // onLikeClick sets these flags and the popups below clear them on dismiss.
    var showLoginPopup = remember { mutableStateOf(false) }
    var showLimitPopup = remember { mutableStateOf(false) }

    // Choosing login saves the play time and records the exit; dismissing resumes playback in
    // multi mode only, since onLikeClick paused it before showing the popup.
    BBSWPlayerLoginRequiredPopup(
        showLoginPopup,
        onClickLogin = { updatePlayTimeAndRecordExit(); },
        onDismissRequest = {
            if(screenState.multi.value) {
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
 * It toggles the current content's like against the user kind in screenState: guests always get
 * the login popup, free members are capped, and subscribers need an email. Content must be a
 * Content, or the casts throw.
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

    // The when covers GUEST, FREE_MEMBER and SUBSCRIPTION_MEMBER, and every branch either requests
    // the new like value or raises a popup.
    when (screenState.user) {
        User.GUEST -> {
            if (player.isPlaying) player.pause()
            showLoginPopup.value = true
        }

        // While likedRawMenuCount is below 6, a free member can toggle freely. At 6 or more, an
        // existing like can still be removed, but a new one pauses playback and shows the limit
        // popup; for example, a count of 5 likes, while a count of 6 opens the popup.
        User.FREE_MEMBER -> {
            if (screenState.likedRawMenuCount < 6) {
                // The star sound plays only when a like is being added, not when one is removed.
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

        // The star sound plays before the email check, so a subscriber with an empty email hears
        // it and then gets the login popup.
        User.SUBSCRIPTION_MEMBER -> {
            if (!oldLike) viewModel.playSoundPool(R.raw.star_on_01)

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

/**
 * The lock overlay is split into a top bar, whose height depends on the screen, and a full-size
 * body that is given the unlock progress and the lock states to change.
 */
@Composable
fun LockLayout(
    screenLock: MutableState<Boolean>,
    unLocking: MutableState<Boolean>,
    unLockCount: MutableState<Long>,
    unLockCompleted: MutableState<Boolean>,
    modifier: Modifier = Modifier
) {
    // The progress is the count as a fraction of 3000: 1500 gives 0.5 and 3000 gives 1.0, and
    // nothing caps it above 1.
    val unlockProgress = (unLockCount.value.toFloat()) / 3000L

    // Both children have empty constraint blocks, so each is placed at the layout's top-start
    // corner; the full-size body is declared second and is drawn over the top bar where they
    // overlap.
    ConstraintLayout(modifier = modifier) {
       val (top, bottom) = createRefs()

        // Taller top bar on screens whose height exceeds the compact size
        ConstraintLayout(modifier = Modifier
            .mediaQuery(
                Dimensions.Height.greaterThan(Dimensions.compact),
                Modifier.height(77.dp)
            )
            .height(50.dp)
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp, top = 10.dp)
            .constrainAs(top) {

            }

        ) {
           lockLayoutTop(screenLock,unLocking,unLockCount)
        }



        ConstraintLayout( modifier = Modifier
            .fillMaxSize()
            .constrainAs(bottom) {

            }
            
    ) {
            lockLayoutBottom(unlockProgress,unLocking,unLockCount,screenLock,unLockCompleted)
        }




    }
}
