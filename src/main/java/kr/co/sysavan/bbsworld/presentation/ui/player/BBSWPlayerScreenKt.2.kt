package kr.co.sysavan.bbsworld.presentation.ui.player

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.domain.ContentPermissionType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.util.AdManager
import kr.co.sysavan.bbsworld.presentation.util.Navigator

private fun prevOrNext(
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
    // valueOf throws IllegalArgumentException when accessScope is not exactly the name of a
    // ContentPermissionType constant, so an unknown scope fails here rather than falling to a
    // default branch.
    when (ContentPermissionType.valueOf(content.accessScope)) {
        ContentPermissionType.ALL -> {
            coroutineScope.launch {
                // At play end, subscription members move on with no ad and everyone else always
                // sees one. Before the end, the click is counted and an ad is shown only when
                // showAd() says so.
                if (playEnd) {
                    if (user == User.SUBSCRIPTION_MEMBER) {
                        // popUpTo the current destination, inclusive, replaces the current screen
                        // instead of stacking another one. If there is no current destination,
                        // default options are used.
                        Navigator.navigate(
                            navController,
                            content,
                            ContentBase.valueOf(contentBase.name),
                            navOptions = navController.currentDestination?.let { NavOptions.Builder().setPopUpTo(it.id, true).build() } ?: NavOptions.Builder().build(),
                            onNavigated = {
                                onPrevOrNext()
                            },
                        )
                    } else {
                        AdManager.show(context,
                            onComplete = {
                                if (it) {
                                    // The click count is reset only when the ad reports true, but
                                    // navigation still happens whatever the ad result.
                                    viewModel.resetPlayerControllerClickCount()
                                }
                                Navigator.navigate(
                                    navController,
                                    content,
                                    ContentBase.valueOf(contentBase.name),
                                    navOptions = navController.currentDestination?.let { NavOptions.Builder().setPopUpTo(it.id, true).build() } ?: NavOptions.Builder().build(),
                                    onNavigated = {
                                        onPrevOrNext()
                                    },
                                )
                            }
                        )
                    }
                } else {
                    // The click is recorded before showAd() is asked, so this click counts toward
                    // the decision.
                    viewModel.updatePlayerControllerClickCount()
                    val result = viewModel.showAd()
                    if (result) {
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
                                    onNavigated = {
                                        onPrevOrNext()
                                    },
                                )
                            }
                        )
                    } else {
                        Navigator.navigate(
                            navController,
                            content,
                            ContentBase.valueOf(contentBase.name),
                            navOptions = navController.currentDestination?.let { NavOptions.Builder().setPopUpTo(it.id, true).build() } ?: NavOptions.Builder().build(),
                            onNavigated = {
                                onPrevOrNext()
                            },
                        )
                    }
                }
            }
        }
        // This scope neither navigates nor calls onPrevOrNext, so the current content stays on
        // screen.
        ContentPermissionType.NON_SUBSCRIBER -> {
            // Nothing
        }
        ContentPermissionType.SUBSCRIBER -> {
            when (user) {
                User.SUBSCRIPTION_MEMBER -> {
                    // Subscribers reach subscriber content at once, with no ad, no coroutine and
                    // no click counting.
                    Navigator.navigate(
                        navController,
                        content,
                        ContentBase.valueOf(contentBase.name),
                        navOptions = navController.currentDestination?.let { NavOptions.Builder().setPopUpTo(it.id, true).build() } ?: NavOptions.Builder().build(),
                        onNavigated = {
                            onPrevOrNext()
                        },
                    )
                }
                else -> {
                    // Playback is paused first, because a non-subscriber never navigates here and
                    // ends at the subscription popup instead.
                    onForcePause()
                    coroutineScope.launch {
                        if (playEnd) {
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
                                // The popup is shown even when no ad is due, tagged with the
                                // "player" source as on the ad paths.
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
    // FLAG_KEEP_SCREEN_ON applies only while this activity's window is visible, so clearing it
    // hands auto-lock back to the system timeout.
    if (state) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
