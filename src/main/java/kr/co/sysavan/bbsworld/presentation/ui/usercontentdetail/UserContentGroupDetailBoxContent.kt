/*
 * Draws the body of a user content group detail screen as one lazy list item. The class keeps
 * everything the body needs, and invoke turns it into a fixed-height box. What the box shows
 * depends on the loading flag, the user, the network state and the auth-failure flag. When content
 * can be shown, a horizontal pager draws the pages; otherwise an UnavailableItemLayout does, and
 * its click goes to login or membership, pops back, or asks the view model to check the user
 * again. The four dialog MutableStates are handed unchanged to every page so the page content can
 * open those dialogs.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController

import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.LayoutType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.networkchecker.NetworkState
import kr.co.sysavan.bbsworld.presentation.ui.common.UnavailableItemLayout
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

/**
 * isEmpty only matters once loading has ended and the user passes the guest and download checks;
 * it picks the pager over the empty layout. The whole innerLazyListStates list goes to every page.
 */
internal class UserContentGroupDetailBoxContent(
    private val contentHeight: Dp,
    private val screenType: ScreenType,
    private val viewModel: UserContentGroupDetailViewModel,
    private val contentGroupType: ContentGroupType,
    private val state: State<UserContentGroupDetailScreenState>,
    private val navController: NavController,
    private val isEmpty: Boolean,
    private val pagerState: PagerState,
    private val networkState: State<NetworkState>,
    private val innerLazyListStates: List<LazyListState>,
    private val horizontalPadding: Dp,
    private val isGameOnly: Boolean,
    private val itemEditMode: Boolean,
    private val sendLogRawIds: Set<Pair<String, Int>>,
    private val downloadRetryDialogVisible: MutableState<Boolean>,
    private val subscriptionPopupDialogVisible: MutableState<Boolean>,
    private val loginDialogVisible: MutableState<Boolean>,
    private val subscriptionForLikeDialogVisible: MutableState<Boolean>
) {
    /**
     * Takes the LazyItemScope because fillParentMaxWidth exists only inside that scope, so the box
     * is as wide as the parent list and contentHeight tall.
     */
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        Box(
            modifier = with(itemScope) { Modifier.fillParentMaxWidth() }
                .height(contentHeight), contentAlignment = Alignment.Companion.TopStart
        ) {
            // The three branches below run only after loading ends. While loading, the network and
            // auth-failure branches are tried instead, and if neither matches, the box stays
            // empty.
            if (!state.value.isLoading) {
                // The guest check comes first, so a guest on a DOWNLOAD tab gets the login prompt,
                // not the subscription prompt.
                if (state.value.user == User.GUEST) {
                    UnavailableItemLayout(
                        screenType = screenType,
                        contentGroupType = contentGroupType,
                        layoutType = LayoutType.LOGIN,
                        modifier = Modifier.Companion.fillMaxSize(),
                        onClick = remember(navController) {
                            {
                                // remember is keyed on navController, so this lambda is rebuilt
                                // only when the controller changes.
                                Navigator.navigate(
                                    navController,
                                    "login"
                                )
                            }
                        },
                    )
                } else if (state.value.user != User.SUBSCRIPTION_MEMBER && contentGroupType == ContentGroupType.DOWNLOAD) {
                    // Restrict DOWNLOAD tabs to subscription members.
                    UnavailableItemLayout(
                        screenType = screenType,
                        contentGroupType = contentGroupType,
                        layoutType = LayoutType.SUBSCRIPTION,
                        modifier = Modifier.Companion.fillMaxSize(),
                        onClick = remember(navController) {
                            {
                                // Reached, for example, by a signed-in user who is not a
                                // SUBSCRIPTION_MEMBER while viewing a DOWNLOAD tab.
                                Navigator.navigate(
                                    navController,
                                    "membership"
                                )
                            }
                        },
                    )
                } else if (!isEmpty) {
                    // Each page shows the tab with the same index, with its own list state.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.Companion.fillMaxSize(),
                    ) { page ->
                        UserContentGroupPageContent(
                            innerLazyListStates = innerLazyListStates,
                            stateDelegate = state,
                            screenType = screenType,
                            horizontalPadding = horizontalPadding,
                            isGameOnly = isGameOnly,
                            contentGroupType = contentGroupType,
                            itemEditMode = itemEditMode,
                            sendLogRawIds = sendLogRawIds,
                            downloadRetryDialogVisible = downloadRetryDialogVisible,
                            navController = navController,
                            subscriptionPopupDialogVisible = subscriptionPopupDialogVisible,
                            viewModel = viewModel,
                            loginDialogVisible = loginDialogVisible,
                            subscriptionForLikeDialogVisible = subscriptionForLikeDialogVisible,
                        )(this, page)
                    }
                } else {
                    // Shown when the user may see the content but there is nothing to list.
                    UnavailableItemLayout(
                        screenType = screenType,
                        contentGroupType = contentGroupType,
                        layoutType = LayoutType.EMPTY,
                        modifier = Modifier.Companion.fillMaxSize(),
                        onClick = remember(navController) {
                            {
                                // Read before popping, because after popBackStack the previous
                                // entry would be a different one.
                                val previousBackStackEntry =
                                    navController.previousBackStackEntry
                                // Leaves a "force_home" flag for the screen underneath to read
                                // once it is back on top. If there is no previous entry, the ?.
                                // chain skips the write and only the pop runs.
                                previousBackStackEntry?.savedStateHandle?.set(
                                    "force_home",
                                    true
                                )
                                // The pop runs after the flag is written, so the screen receives
                                // it on return.
                                navController.popBackStack()
                            }
                        },
                    )
                }
            } else if (networkState.value == NetworkState.NotConnected) {
                // Reached only while isLoading is still true and the network is NotConnected.
                // COMMON is used whatever the tab type, and the click retries through
                // viewModel.checkUser.
                UnavailableItemLayout(
                    screenType = screenType,
                    contentGroupType = ContentGroupType.COMMON,
                    layoutType = LayoutType.DATA_ERROR,
                    modifier = Modifier.Companion.fillMaxSize(),
                    onClick = remember(viewModel) {
                        { viewModel.checkUser() }
                    },
                )
            } else if (state.value.isAuthFail) {
                // Builds the exposure log name. For example, DOWNLOAD with GUEST gives
                // "download_signin", DOWNLOAD with any other user gives "download_subscribe",
                // HISTORIES gives "history_signin", and every other type gives "bookmark_signin".
                val screenName = if (contentGroupType == ContentGroupType.DOWNLOAD) {
                    if (state.value.user == User.GUEST) "download_signin" else "download_subscribe"
                } else {
                    val sourcePage = when (contentGroupType) {
                        ContentGroupType.HISTORIES -> "history"
                        else -> "bookmark"
                    }
                    "${sourcePage}_signin"
                }
                // Called in the composable body, so it runs each time this branch recomposes, not
                // only the first time.
                WebLogger.exposedBtn(screenName)
                UnavailableItemLayout(
                    screenType = screenType,
                    contentGroupType = contentGroupType,
                    layoutType = if (contentGroupType == ContentGroupType.DOWNLOAD) {
                        // Uses the same rule as the screen name: a guest on DOWNLOAD gets LOGIN,
                        // and any other user on DOWNLOAD gets SUBSCRIPTION.
                        if (state.value.user == User.GUEST) LayoutType.LOGIN else LayoutType.SUBSCRIPTION
                    } else {
                        // Every type other than DOWNLOAD asks for login, whoever the user is.
                        LayoutType.LOGIN
                    },
                    modifier = Modifier.Companion.fillMaxSize(),
                    onClick = remember(
                        contentGroupType,
                        state,
                        navController
                    ) {
                        {
                            // The lambda reads state.value when clicked, so it branches on the
                            // user at click time, not on the user when the lambda was remembered.
                            if (contentGroupType == ContentGroupType.DOWNLOAD) {
                                if (state.value.user == User.GUEST) {
                                    // The click log name matches the name logged when the button
                                    // was shown.
                                    WebLogger.clickBtn("download_signin")
                                    Navigator.navigate(navController, "login")
                                } else {
                                    WebLogger.clickBtn("download_subscribe")
                                    Navigator.navigate(navController, "membership")
                                }
                            } else {
                                // The click log name is whatever getSourcePage returns for this
                                // type, with "_signin" added.
                                WebLogger.clickBtn(getSourcePage(contentGroupType) + "_signin")
                                Navigator.navigate(navController, "login")
                            }
                        }
                    },
                )
            }
        }
    }
}
