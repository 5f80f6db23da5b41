/*
 * Player-screen helpers: an overlay composable that shows and auto-hides the playback controls or
 * the screen-lock control, a routine that decides what happens on a previous/next or
 * end-of-playback move, and a window flag toggle. The overlay keeps its own transition and unlock
 * states and shares the lock, dialog and playback `MutableState`s with the child controllers it
 * hosts. `prevOrNext` picks one of three outcomes from the content's access scope, the user type,
 * whether playback ended and the view model's ad decision: navigate (sometimes after an ad), show
 * the subscription popup, or do nothing.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.domain.ContentPermissionType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.util.AdManager
import kr.co.sysavan.bbsworld.presentation.util.Navigator

// Playback controller overlay. A tap toggles the controller view, or the lock view while the
// screen is locked; each view hides itself again after a few seconds.
@Composable
fun VideoController(
    contentBase: ContentBase,
    keyword: String,
    viewModel: BBSWPlayerViewModel,
    navController: NavController,
    state: BBSWPlayerScreenState,
    exoPlayer: ExoPlayer,
    isPlay: MutableState<Boolean>,
    playTime: MutableState<String>,
    duration: String,
    currentPosition: MutableState<Float>,
    screenLock: MutableState<Boolean>,
    subscriptionPopupDialogVisible: MutableState<Boolean>,
    subscriptionPopupDialogSource: MutableState<String>,
    loginDialogVisible: MutableState<Boolean>,
    subscriptionForDownloadDialogVisible: MutableState<Boolean>,
    subscriptionForLikeDialogVisible: MutableState<Boolean>,
    toastFailVisible: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    repeatMode: Int = Player.REPEAT_MODE_OFF,
) {
    // Shared with `Controller` (as `compactController`) and `CompactController`. Starts false.
    // While its current state is true, the 3 s auto-hide below leaves the controller view up. A
    // tap on the overlay sets its target back to false.
    var compilationMode = remember { MutableTransitionState(false) }
    // Drives the fade of the full controller view. It starts hidden, so the first tap shows it.
    val controllerViewVisibleState = remember { MutableTransitionState(false) }
    // Drives the fade of the lock view, which replaces the controller view while `screenLock` is
    // true.
    val controllerLockViewVisibleState = remember { MutableTransitionState(false) }
    // Handed to `ScreenLockController` as `unLockState`. While true, the counting effect below
    // runs. A tap on the overlay clears it, which cancels a hold that is still counting.
    val unLocking = remember { mutableStateOf(false) }
    // Holds the unlock progress, 0 to 5, in 132 ms steps. `ScreenLockController` reads it as
    // `count`. The lock view's auto-hide only fires while it is 0.
    val unLockCount = remember { mutableLongStateOf(0L) }
    // Once true, the click handler ignores every tap. This function only ever sets it to true; it
    // is also passed as a mutable state to `ScreenLockController`.
    val unLockCompleted = remember { mutableStateOf(false) }

    // Forces the overlay to 16:9 on top of the caller's modifier. Taps are debounced to one per
    // 500 ms and show no ripple (`indication` is null).
    val clickModifier = modifier.aspectRatio(16f / 9f).debounceClickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        debounceTime = 500L,
        onClick = {
            if (unLockCompleted.value.not()) {
                // When the screen is locked, a tap toggles only the lock view. Clearing
                // `unLocking` restarts the counting effect, which then resets the count to 0.
                if (screenLock.value) {
                    controllerLockViewVisibleState.targetState = !controllerLockViewVisibleState.targetState
                    unLocking.value = false
                } else {
                    // When unlocked, a tap toggles the controller view. Resetting compact mode
                    // keeps a stale compact state from blocking the next auto-hide.
                    controllerViewVisibleState.targetState = !controllerViewVisibleState.targetState
                    compilationMode.targetState = false
                }
            }
        }
    )

    // Both references have empty constraints and both children fill the size, so the two overlays
    // stack over the same 16:9 area.
    ConstraintLayout(
        modifier = clickModifier,
        content = {
            val (controllerView, controllerLockView) = createRefs()
            LaunchedEffect(
                key1 = controllerViewVisibleState.isIdle,
                key2 = controllerViewVisibleState.targetState,
                key3 = compilationMode.targetState
            ) {
                // `isIdle` is only true once the fade has settled, so the 3 s timer starts after
                // the 500 ms fade-in ends. Any change of the three keys cancels a pending delay;
                // for example, a tap that hides the view stops the timer early.
                if(controllerViewVisibleState.isIdle && controllerViewVisibleState.targetState) {
                    delay(3000L)
                    // Reads compact mode's current state rather than its target, so a compact
                    // controller that is showing, or still animating in, keeps the overlay
                    // visible.
                    if(compilationMode.currentState.not()) controllerViewVisibleState.targetState = false
                }
            }
            AnimatedVisibility(
                visibleState = controllerViewVisibleState,
                modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(controllerView) {},
                enter = fadeIn(animationSpec = tween(durationMillis = 500)),
                exit = fadeOut(animationSpec = tween(durationMillis = 500)),
                content = {
                    Box(
                        modifier = Modifier.fillMaxSize().background(color = Color.Black.copy(alpha = 0.5f)),
                        contentAlignment = Alignment.Center,
                        content = {
                            Controller(
                                contentBase = contentBase,
                                viewModel = viewModel,
                                keyword = keyword,
                                compactController = compilationMode,
                                state = state,
                                exoPlayer = exoPlayer,
                                isPlay = isPlay,
                                playTime = playTime,
                                totalDuration = duration,
                                currentTime = currentPosition,
                                navController = navController,
                                repeatMode = repeatMode,
                                subscriptionAccount = subscriptionPopupDialogVisible,
                                subscriptionAccountSource = subscriptionPopupDialogSource,
                                logInControl = loginDialogVisible,
                                onClickScreenControl = {
                                    controllerViewVisibleState.targetState = false
                                    screenLock.value = true
                                },
                                subscriptionForDownloadControl = subscriptionForDownloadDialogVisible,
                                subscriptionForLikeControl = subscriptionForLikeDialogVisible,
                                toastFailControl = toastFailVisible
                            )
                            CompactController(
                                compilationModeState = compilationMode,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(all = 16.dp)
                                    .align(Alignment.BottomCenter),
                                totalTime = duration,
                                remainingTime = playTime,
                                currentTime = currentPosition,
                                exoPlayer = exoPlayer
                            )
                        }
                    )
                }
            )
            LaunchedEffect(unLocking.value) {
                // Keyed on `unLocking`. When it becomes true, the count goes up in five 132 ms
                // steps. If it becomes false, the effect relaunches and its else branch zeroes the
                // count.
                if (unLocking.value) {
                    for (i in 1..5) {
                        // Checked before each step. If the hold has ended, the count drops back to
                        // 0 and the remaining steps are skipped.
                        if(unLocking.value.not()) {
                            unLockCount.longValue = 0L
                            return@LaunchedEffect
                        }
                        // Worked steps: count is 1 after 132 ms, 2 after 264 ms, and 5 after 660
                        // ms.
                        delay(132L)
                        unLockCount.longValue = i.toLong()
                    }
                    // Reached only if all five steps finish without `unLocking` going false. From
                    // this point on, overlay taps are ignored.
                    unLockCompleted.value = true
                } else {
                    // If the hold is released (or was never started), the progress drops back to
                    // 0, which allows the lock view's auto-hide again.
                    unLockCount.longValue = 0L
                }
            }

            LaunchedEffect(
                key1 = controllerLockViewVisibleState.isIdle,
                key2 = controllerLockViewVisibleState.targetState,
                key3 = unLockCompleted.value
            ) {
                // Uses the same settle-then-wait pattern as the controller view. Keying on
                // `unLockCompleted` re-runs the check when an unlock finishes.
                if(controllerLockViewVisibleState.isIdle && controllerLockViewVisibleState.targetState) {
                    delay(3000)
                    // The hide is skipped if an unlock has completed or a hold is still counting.
                    // Otherwise the lock view is hidden, and the controller view is shown in its
                    // place once the screen is unlocked.
                    if(unLockCompleted.value.not() && unLockCount.longValue == 0L) {
                        controllerViewVisibleState.targetState = screenLock.value.not()
                        controllerLockViewVisibleState.targetState = false
                    }
                }
            }
            AnimatedVisibility(
                visibleState = controllerLockViewVisibleState,
                modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(controllerLockView) {},
                enter = fadeIn(animationSpec = tween(durationMillis = 500)),
                exit = fadeOut(animationSpec = tween(durationMillis = 500)),
                content = {
                    Box(
                        modifier = Modifier.fillMaxSize().background(color = Color.Black.copy(alpha = 0.5f)),
                        contentAlignment = Alignment.Center,
                        content = {
                            ScreenLockController(
                                modifier = Modifier.size(width = 72.dp, height = 72.dp),
                                screenLockState = screenLock,
                                unLockState = unLocking,
                                count = unLockCount.longValue,
                                unLockCompleted = unLockCompleted
                            )
                        }
                    )
                }
            )
        }
    )
}


/**
 * Not composable, so it takes a scope and context from the caller. In every branch that navigates,
 * `onPrevOrNext` runs through `onPrepareNavigate`. `onForcePause` runs only for subscriber-only
 * content when the user is not a subscription member.
 */
internal fun prevOrNext(
    viewModel: BBSWPlayerViewModel,
    navController: NavController,
    context: Context,
    coroutineScope: CoroutineScope,
    contentBase: ContentBase,
    user: User,
    content: Content,
    subscriptionPopupDialogVisible: MutableState<Boolean>,
    subscriptionPopupDialogSource: MutableState<String>,
    onPrevOrNext: () -> Unit,
    onForcePause: () -> Unit,
    playEnd: Boolean,
) {
    // `valueOf` needs `accessScope` to match a constant name exactly. Any other string throws
    // `IllegalArgumentException` before any branch runs.
    when (ContentPermissionType.valueOf(content.accessScope)) {
        // Content open to all users. Whether an ad runs first depends on `playEnd`, and in the
        // manual case on the view model.
        ContentPermissionType.ALL -> {
            coroutineScope.launch {
                // When playback has ended, subscription members move on directly. Every other user
                // sees an ad first.
                if (playEnd) {
                    if (user == User.SUBSCRIPTION_MEMBER) {
                        // `setPopUpTo(current, inclusive = true)` removes the current player
                        // entry, so Back skips it. With no current destination, default options
                        // are used. `ContentBase.valueOf(contentBase.name)` resolves to the same
                        // constant.
                        Navigator.navigate(
                            navController,
                            content,
                            ContentBase.valueOf(contentBase.name),
                            navOptions = navController.currentDestination?.let { NavOptions.Builder().setPopUpTo(it.id, true).build() } ?: NavOptions.Builder().build(),
                            onPrepareNavigate = {
                                onPrevOrNext()
                            },
                        )
                    } else {
                        // The ad callback receives a Boolean. Only true resets the click count,
                        // and navigation runs for either result.
                        AdManager.show(context,
                            onComplete = {
                                if (it) {
                                    viewModel.resetPlayerControllerClickCount()
                                }
                                Navigator.navigate(
                                    navController,
                                    content,
                                    ContentBase.valueOf(contentBase.name),
                                    navOptions = navController.currentDestination?.let { NavOptions.Builder().setPopUpTo(it.id, true).build() } ?: NavOptions.Builder().build(),
                                    onPrepareNavigate = {
                                        onPrevOrNext()
                                    },
                                )
                            }
                        )
                    }
                } else {
                    // A manual previous/next move. This branch does not check `user`. The count is
                    // updated before `showAd()` is read, so this click is included in the
                    // decision.
                    viewModel.updatePlayerControllerClickCount()
                    val result = viewModel.showAd()
                    if (result) {
                        // An ad is due. As with the end-of-playback ad, the count is reset only
                        // when the callback reports true.
                        AdManager.show(context,
                            onComplete = {
                                if (it) {
                                    viewModel.resetPlayerControllerClickCount()
                                }
                                Navigator.navigate(
                                    navController,
                                    content,
                                    ContentBase.valueOf(contentBase.name),
                                    navOptions = navController.currentDestination?.let { NavOptions.Builder().setPopUpTo(it.id, true).build() } ?: NavOptions.Builder().build(),
                                    onPrepareNavigate = {
                                        onPrevOrNext()
                                    },
                                )
                            }
                        )
                    } else {
                        // No ad is due, so navigation happens immediately inside the coroutine.
                        Navigator.navigate(
                            navController,
                            content,
                            ContentBase.valueOf(contentBase.name),
                            navOptions = navController.currentDestination?.let { NavOptions.Builder().setPopUpTo(it.id, true).build() } ?: NavOptions.Builder().build(),
                            onPrepareNavigate = {
                                onPrevOrNext()
                            },
                        )
                    }
                }
            }
        }
        // Nothing happens: no navigation, no pause and no callback.
        ContentPermissionType.NON_SUBSCRIBER -> {
            // Nothing
        }
        // Subscriber-only content. Members navigate synchronously with no ad check and no change
        // to the click count.
        ContentPermissionType.SUBSCRIBER -> {
            when (user) {
                User.SUBSCRIPTION_MEMBER -> {
                    Navigator.navigate(
                        navController,
                        content,
                        ContentBase.valueOf(contentBase.name),
                        navOptions = navController.currentDestination?.let { NavOptions.Builder().setPopUpTo(it.id, true).build() } ?: NavOptions.Builder().build(),
                        onPrepareNavigate = {
                            onPrevOrNext()
                        },
                    )
                }
                else -> {
                    // Playback is paused before the coroutine starts, so it stops even while an ad
                    // or the popup is still pending.
                    onForcePause()
                    coroutineScope.launch {
                        if (playEnd) {
                            // When playback has ended, a non-member always sees an ad, then the
                            // subscription popup whatever the ad result was.
                            AdManager.show(context,
                                onComplete = {
                                    if (it) {
                                        viewModel.resetPlayerControllerClickCount()
                                    }
                                    subscriptionPopupDialogVisible.value = true
                                    subscriptionPopupDialogSource.value = "player"
                                }
                            )
                        } else {
                            // Uses the same click-count and ad decision as open content. The
                            // outcome here is the popup, never navigation.
                            viewModel.updatePlayerControllerClickCount()
                            val result = viewModel.showAd()
                            if (result) {
                                AdManager.show(context,
                                    onComplete = {
                                        if (it) {
                                            viewModel.resetPlayerControllerClickCount()
                                        }
                                        subscriptionPopupDialogVisible.value = true
                                        subscriptionPopupDialogSource.value = "player"
                                    }
                                )
                            } else {
                                // No ad is due, so the popup opens at once. Its source is tagged
                                // "player", matching the ad paths.
                                subscriptionPopupDialogVisible.value = true
                                subscriptionPopupDialogSource.value = "player"
                            }
                        }
                    }
                }
            }
        }
    }
}

// To give certain activity to avoid auto-lock
private fun keepScreen(activity: Activity, state: Boolean) {
    // `FLAG_KEEP_SCREEN_ON` works only while this window is visible. Clearing it lets the system's
    // normal screen timeout apply again.
    if (state) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
