/*
 * Builds the detail screen for one user content group as a gradient-filled box that hosts a
 * nested-scroll layout, plus a subscription popup dialog. The screen state and the network state
 * are read through State delegates, and the display values are worked out from them: paddings, the
 * tab height, colours and the empty or no-video flags. Per-page scroll states are kept across
 * recreation with custom savers. The current page's scroll states go to BaseNestedScrollScreen,
 * and the full lists and dialog flags go to the body, header and bottom-menu composables, which
 * can change those MutableState flags.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.Orientation
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.networkchecker.NetworkState
import kr.co.sysavan.bbsworld.presentation.ui.common.BaseNestedScrollScreen
import kr.co.sysavan.bbsworld.presentation.ui.common.NestedScrollState
import kr.co.sysavan.bbsworld.presentation.ui.common.ScrollDirection
import kr.co.sysavan.bbsworld.presentation.ui.common.SubscriptionPopupDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.contentPagerCount
import kr.co.sysavan.bbsworld.presentation.ui.common.getContinuousGradient
import kr.co.sysavan.bbsworld.presentation.util.Navigator

/**
 * Holds everything the screen needs across recompositions. The dialog-visibility MutableStates are
 * shared with the child composables so that they can open or close dialogs; only
 * subscriptionPopupDialogVisible is read directly here.
 */
class UserContentGroupDetailScreenContent(
    private val viewModel: UserContentGroupDetailViewModel,
    private val subscriptionPopupDialogVisible: MutableState<Boolean>,
    private val subscriptionPopupDialogSource: MutableState<String>,
    private val navController: NavController,
    private val contentGroupType: ContentGroupType,
    private val stateDelegate: State<UserContentGroupDetailScreenState>,
    private val networkStateDelegate: State<NetworkState>,
    private val sendLogRawIds: Set<Pair<String, Int>>,
    private val downloadRetryDialogVisible: MutableState<Boolean>,
    private val loginDialogVisible: MutableState<Boolean>,
    private val subscriptionForLikeDialogVisible: MutableState<Boolean>,
    private val downloadCancelAlertDialogVisible: MutableState<Boolean>,
    private val subscriptionForDownloadDialogVisible: MutableState<Boolean>,
    private val deleteContentDialogVisible: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(screenType: ScreenType, orientation: Orientation) {
        // Reading through the delegate inside invoke makes this composable recompose whenever the
        // screen state changes.
        val state by stateDelegate
        val networkState by networkStateDelegate

        // Keyed on Unit, so checkPopup runs once when this enters composition, with the
        // orientation value of that first composition, and is not re-run when orientation or
        // screenType change.
        LaunchedEffect(Unit) {
            checkPopup(viewModel, orientation)
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(brush = getContinuousGradient()),
            contentAlignment = Alignment.TopStart,
        ) {
            val layoutDirection = LocalLayoutDirection.current

            val safeDrawing = WindowInsets.safeDrawing.asPaddingValues()

            // Each of these `when` blocks covers all four ScreenType values, so adding a
            // ScreenType requires a new branch in each one.
            val tabHeight = when (screenType) {
                ScreenType.REGULAR_PORTRAIT -> 88.dp
                ScreenType.REGULAR_LANDSCAPE -> 76.dp
                ScreenType.EXPAND_PORTRAIT -> 120.dp
                ScreenType.EXPAND_LANDSCAPE -> 114.dp
            }

            // Used as the app bar height for both BaseNestedScrollScreen and the top bar.
            val paddingHeight = when (screenType) {
                ScreenType.REGULAR_PORTRAIT -> 80.dp
                ScreenType.REGULAR_LANDSCAPE -> 80.dp
                ScreenType.EXPAND_PORTRAIT -> 120.dp
                ScreenType.EXPAND_LANDSCAPE -> 120.dp
            }

            // The larger of the start and end insets is used, so both sides get the same padding
            // even when only one side has a cutout.
            val safeDrawingOffset = maxOf(
                safeDrawing.calculateStartPadding(layoutDirection),
                safeDrawing.calculateEndPadding(layoutDirection)
            )

            // Example: in REGULAR_LANDSCAPE with a 48dp start inset and no end inset,
            // safeDrawingOffset is 48dp and the result below is max(48dp, 16dp) = 48dp.
            val horizontalPadding = when (screenType) {
                ScreenType.REGULAR_PORTRAIT -> 20.dp
                ScreenType.REGULAR_LANDSCAPE -> 16.dp
                ScreenType.EXPAND_PORTRAIT -> 36.dp
                ScreenType.EXPAND_LANDSCAPE -> 32.dp
            }
            // Horizontal padding never smaller than the safe drawing inset
            val horizontalPaddingValue = maxOf(safeDrawingOffset, horizontalPadding)

            // The page count comes from contentPagerCount applied to the number of content types;
            // the pageCount lambda reads the value captured at this recomposition.
            val pagerCount = contentPagerCount(state.contentTypeList.size)
            val pagerState = rememberPagerState(pageCount = { pagerCount })

            // The restore step expects each saved entry to be a list holding the Float at index 0
            // and the ScrollDirection name at index 1, matching what NestedScrollState.Saver
            // writes; a different layout would fail the casts or valueOf.
            val nestedScrollStateListSaver = listSaver<List<NestedScrollState>, Any>(
                save = { stateList ->
                    stateList.map { item ->
                        with(NestedScrollState.Saver) {
                            save(item)!!
                        }
                    }
                },
                restore = { value ->
                    value.map { item ->
                        with(item as List<*>) {
                            NestedScrollState(
                                this[0] as Float,
                                ScrollDirection.valueOf(this[1] as String)
                            )
                        }
                    }
                }
            )

            // LazyListState.Saver stores the first visible item index and its scroll offset, which
            // restore passes back into the LazyListState constructor in the same order.
            val lazyListStateListSaver = listSaver<List<LazyListState>, Any>(
                save = { stateList ->
                    stateList.map { item ->
                        with(LazyListState.Saver) {
                            save(item)!!
                        }
                    }
                },
                restore = { value ->
                    value.map { item ->
                        with(item as List<*>) {
                            LazyListState(
                                this[0] as Int,
                                this[1] as Int,
                            )
                        }
                    }
                }
            )

            // One saved scroll state per pager page
            val scrollStateList = rememberSaveable(saver = nestedScrollStateListSaver) {
                // The list always holds three entries, whatever pagerCount is; a page index of 3
                // or more falls back to the unsaved state below.
                List(3) {
                    NestedScrollState()
                }
            }

            val currentPage = pagerState.currentPage
            // Keyed on the current page, so swiping to another page picks that page's saved scroll
            // state; the fallback state is rebuilt only when the key changes.
            val nestedScrollState = remember(currentPage, scrollStateList) {
                scrollStateList.getOrElse(pagerState.currentPage) {
                    NestedScrollState()
                }
            }

            // Inner list states, one per page; the whole list also goes to the body content, while
            // only the current page's entry goes to BaseNestedScrollScreen.
            val firstLazyListState: List<LazyListState> =
                rememberSaveable(saver = lazyListStateListSaver) {
                    List(3) {
                        LazyListState()
                    }
                }

            val firstLazyListStateIndex = pagerState.currentPage
            val firstLazyListStateState =
                remember(firstLazyListStateIndex, firstLazyListState) {
                    firstLazyListState.getOrElse(pagerState.currentPage) {
                        LazyListState()
                    }
                }

            // Outer list states follow the same three-entry, per-page scheme as the inner ones.
            val secondLazyListState: List<LazyListState> =
                rememberSaveable(saver = lazyListStateListSaver) {
                    List(3) {
                        LazyListState()
                    }
                }

            val secondLazyListStateIndex = pagerState.currentPage
            val secondLazyListStateState =
                remember(secondLazyListStateIndex, secondLazyListState) {
                    secondLazyListState.getOrElse(pagerState.currentPage) {
                        LazyListState()
                    }
                }

            // True when the "ALL" entry is missing or holds an empty list.
            val isEmpty = state
                .typedContentList["ALL"]
                .isNullOrEmpty()
            // Comparing with `== true` makes a missing "ALL" entry count as false, so only an
            // existing list with no "VIDEO" item sets this.
            val hasNoVideo = state.typedContentList["ALL"]?.none { content ->
                content.type == "VIDEO"
            } == true
            // Download mode and delete mode both put the items and bottom menu into edit mode.
            val isEditMode = state.downloadMode || state.deleteMode

            // The header is transparent after an auth failure, and in a DOWNLOAD group for any
            // user other than SUBSCRIPTION_MEMBER; otherwise it is the solid blue.
            val backgroundColor =
                if (!state.isAuthFail &&
                    (contentGroupType != ContentGroupType.DOWNLOAD || state.user == User.SUBSCRIPTION_MEMBER)
                ) Color(0xFF375DD2) else Color.Transparent
            // Used as the app bar header divider colour.
            val contentColor = Color(0xFF6B95E5)
            // The tab area collapses while auth failed, when empty, or when there is no video outside downloads
            val size = when {
                // Loading is checked first, so while loading the tab keeps its full height even if
                // the list is still empty, unless auth has failed.
                state.isLoading -> {
                    if (state.isAuthFail) {
                        0.dp
                    } else {
                        tabHeight
                    }
                }

                isEmpty -> {
                    0.dp
                }

                // Example: a non-DOWNLOAD group whose "ALL" list holds only non-video items gets
                // 0dp, while the same list in a DOWNLOAD group keeps tabHeight.
                hasNoVideo -> {
                    if (contentGroupType == ContentGroupType.DOWNLOAD) {
                        tabHeight
                    } else {
                        0.dp
                    }
                }

                else -> {
                    tabHeight
                }
            }
            // Used as the collapsible header background.
            val textColor = Color(0xF524369D)

            // Nested scrolling is turned off while loading, after an auth failure, or when the
            // list is empty, matching the cases where the tab area may be collapsed.
            BaseNestedScrollScreen(
                screenType = screenType,
                nestedScrollEnabled = !state.isLoading && !state.isAuthFail && !isEmpty,
                nestedState = nestedScrollState,
                currentInnerLazyListState = firstLazyListStateState,
                currentOuterLazyListState = secondLazyListStateState,
                appBarHeight = paddingHeight,
                appBarHeaderBackgroundColor = backgroundColor,
                appBarHeaderDividerColor = contentColor,
                collapsibleHeaderHeight = size,
                collapsibleHeaderBackgroundColor = textColor,
                body = { innerPadding ->
                    item {
                        // Receives the full inner list-state list and the pager state so that each
                        // page can bind its own list; isGameOnly is the no-video flag worked out
                        // above.
                        UserContentGroupDetailBoxContent(
                            contentHeight = innerPadding,
                            screenType = screenType,
                            viewModel = viewModel,
                            contentGroupType = contentGroupType,
                            state = stateDelegate,
                            navController = navController,
                            isEmpty = isEmpty,
                            pagerState = pagerState,
                            networkState = networkStateDelegate,
                            innerLazyListStates = firstLazyListState,
                            horizontalPadding = horizontalPaddingValue,
                            isGameOnly = hasNoVideo,
                            itemEditMode = isEditMode,
                            sendLogRawIds = sendLogRawIds,
                            downloadRetryDialogVisible = downloadRetryDialogVisible,
                            subscriptionPopupDialogVisible = subscriptionPopupDialogVisible,
                            loginDialogVisible = loginDialogVisible,
                            subscriptionForLikeDialogVisible = subscriptionForLikeDialogVisible,
                        ).invoke(this)
                    }
                },
                appBarHeader = {
                    UserContentGroupTopBarContent(
                        screenType = screenType,
                        navController = navController,
                        contentGroupType = contentGroupType,
                        appBarHeaderHeight = paddingHeight,
                        horizontalPadding = horizontalPaddingValue,
                    ).invoke()
                },
                collapsibleHeader = { isExpanded, alpha, _ ->
                    UserContentGroupDetailHeader(
                        collapsed = isExpanded,
                        headerOffset = alpha,
                        isEmpty = isEmpty,
                        screenType = screenType,
                        pagerState = pagerState,
                        orientation = orientation,
                        collapsibleHeaderHeight = tabHeight,
                        horizontalPadding = horizontalPaddingValue,
                        contentGroupType = contentGroupType,
                        state = stateDelegate,
                        viewModel = viewModel,
                        subscriptionPopupDialogVisible = subscriptionPopupDialogVisible,
                        downloadCancelAlertDialogVisible = downloadCancelAlertDialogVisible,
                    )
                },
                content = {
                    UserContentGroupDetailBottomMenu(
                        screenType = screenType,
                        horizontalPadding = horizontalPaddingValue,
                        itemEditMode = isEditMode,
                        contentGroupType = contentGroupType,
                        viewModel = viewModel,
                        state = stateDelegate,
                        subscriptionForDownloadDialogVisible = subscriptionForDownloadDialogVisible,
                        deleteContentDialogVisible = deleteContentDialogVisible,
                    )
                },
            )
        }

        // Composed outside the Box on every recomposition; whether it shows depends on
        // subscriptionPopupDialogVisible, which the header and body can set, and a click navigates
        // to the "membership" route.
        SubscriptionPopupDialog(
            screenType = screenType,
            visible = subscriptionPopupDialogVisible,
            sourcePage = subscriptionPopupDialogSource,
            url = state.popupUrl,
            onPopupClick = { Navigator.navigate(navController, "membership") },
        )
    }
}
