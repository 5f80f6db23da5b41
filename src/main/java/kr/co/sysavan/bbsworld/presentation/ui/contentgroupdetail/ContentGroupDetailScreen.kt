/*
 * Builds the detail screen for one content group. It collects the view model's screen and network
 * state, asks for content for each type that has none yet, and lays out a nested-scroll screen
 * with an app bar, a collapsible header, a paged body and a bottom menu. Scroll positions for each
 * page are kept in saveable lists indexed by the pager's current page, so a page change swaps
 * which states go to BaseNestedScrollScreen. Dialog visibility lives in saveable flags created
 * here. Children flip those flags, and the dialogs declared at the end read the same flags.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail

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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.Orientation
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.networkchecker.NetworkState
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.getActivity
import kr.co.sysavan.bbsworld.presentation.ui.common.BaseNestedScrollScreen
import kr.co.sysavan.bbsworld.presentation.ui.common.CustomToastFail
import kr.co.sysavan.bbsworld.presentation.ui.common.DownloadCancelAlertDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.LoginForLikeDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.NestedScrollState
import kr.co.sysavan.bbsworld.presentation.ui.common.RequestReviewDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.ScreenConfig
import kr.co.sysavan.bbsworld.presentation.ui.common.ScrollDirection
import kr.co.sysavan.bbsworld.presentation.ui.common.SubscriptionForDownloadDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.SubscriptionForLikeDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.SubscriptionPopupDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.contentPagerCount
import kr.co.sysavan.bbsworld.presentation.ui.common.getContinuousGradient
import kr.co.sysavan.bbsworld.presentation.util.Navigator

/**
 * Fixed length of the saved per-page scroll-state lists. A pager page at index 3 or higher gets a
 * fresh state that is not stored in those lists.
 */
private const val CONTENT_TYPE_SIZE = 3

/**
 * Source-page label shared within the module, with the same text that seeds onImpressionParam
 * below.
 */
internal const val SOURCE_PAGE = "topic"

/**
 * contentGroupId is copied onto the view model in the first effect, before any content is
 * requested. Each child receives viewModel and navController as well.
 */
@Composable
fun ContentGroupDetailScreen(
    contentGroupId: Int,
    viewModel: ContentGroupDetailViewModel,
    navController: NavController,
) {
    // Both flows are collected only while the lifecycle is at least started. The initial values
    // cover composition before the first emission. The State objects themselves are passed down so
    // children read the latest value on their own.
    val networkStateDelegate = viewModel.networkState.collectAsStateWithLifecycle(NetworkState.None)
    val stateDelegate = viewModel.state.collectAsStateWithLifecycle(ContentGroupDetailScreenState.initial())
    // Reads through this delegate are tracked, so this composable recomposes when the screen state
    // changes.
    val state by stateDelegate
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val activity = context.getActivity()

    // These flags survive configuration changes and state restoration. Child composables and
    // dialogs share them by reference and set them to show or hide each dialog.
    val visibleShare = rememberSaveable { mutableStateOf(false) }
    val visibleLogin = rememberSaveable { mutableStateOf(false) }
    val visibleHiddenPopup = rememberSaveable { mutableStateOf(false) }
    // Passed as sourcePage to every subscription and login dialog. Nothing in this file changes
    // it.
    val onImpressionParam = rememberSaveable { mutableStateOf("topic") }
    val showDialogSubscriptionForDownload = rememberSaveable { mutableStateOf(false) }
    val showDialogSubscriptionForLike = rememberSaveable { mutableStateOf(false) }
    val showDialogDownloadCancel = rememberSaveable { mutableStateOf(false) }
    val showReviewDialog = rememberSaveable { mutableStateOf(false) }
    val showDownloadFailToast = rememberSaveable { mutableStateOf(false) }

    // Passed as sendLogRawIds. It is a plain set, so adding to it does not trigger recomposition.
    val eventSet = rememberSaveable { mutableSetOf<Pair<String, Int>>() }

    // Runs each time the screen enters composition, including after recreation. It empties the
    // logged-id set so ids are logged afresh. It also sets contentGroupId before checkUser, so the
    // user check has the group id.
    LaunchedEffect(Unit) {
        eventSet.clear()
        viewModel.contentGroupId = contentGroupId
        viewModel.checkUser()
    }

    // Restarts whenever the content type list changes. It requests only the types with no list or
    // an empty list. For example, if "ALL" already has items and a second type has no entry, only
    // that second type is fetched.
    LaunchedEffect(state.contentTypeList) {
        state.contentTypeList.forEach {
            val list = state.typedContentList[it]
            if (list == null || list.isEmpty()) {
                viewModel.getContent(it)
            }
        }
    }

    // Download observing is tied to this screen's time in composition: it is registered on entry
    // and unregistered on dispose, always as a pair.
    DisposableEffect(Unit) {
        viewModel.registerDownloadObserver()

        onDispose {
            viewModel.unregisterDownloadObserver()
        }
    }

    // The provider supplies screenType and orientation. Everything that depends on them, including
    // the subscription popup, sits inside this block.
    ScreenConfig.ScreenConfigProvider { screenType, orientation ->
        LaunchedEffect(Unit) {
            // Keyed on Unit, so it hands over the orientation seen when this block first composes.
            // A later orientation change within the same composition does not re-run it.
            checkPopupForOrientation(viewModel, orientation)
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(getContinuousGradient())
        ) {
            // The start and end insets are resolved against the layout direction, so right-to-left
            // layouts swap which side counts as start.
            val layoutDirection = LocalLayoutDirection.current
            val systemBarsPadding = WindowInsets.safeDrawing.asPaddingValues()
            val startPadding = systemBarsPadding.calculateStartPadding(layoutDirection)
            val endPadding = systemBarsPadding.calculateEndPadding(layoutDirection)
            // App bar height grows on expanded screen types, and orientation does not change it.
            val topHeight = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE -> 80.dp
                ScreenType.REGULAR_PORTRAIT -> 80.dp
                ScreenType.EXPAND_LANDSCAPE -> 120.dp
                ScreenType.EXPAND_PORTRAIT -> 120.dp
            }

            // This is the height of the collapsible header when it is shown. Unlike the app bar
            // height, it varies with orientation.
            val bottomHeight = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE -> 76.dp
                ScreenType.REGULAR_PORTRAIT -> 88.dp
                ScreenType.EXPAND_LANDSCAPE -> 114.dp
                ScreenType.EXPAND_PORTRAIT -> 120.dp
            }


            // This is the wider of the two side insets, so content clears a cutout on either side.
            val maxPadding = maxOf(startPadding, endPadding)
            val customPadding = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE -> 16.dp
                ScreenType.REGULAR_PORTRAIT -> 20.dp
                ScreenType.EXPAND_LANDSCAPE -> 32.dp
                ScreenType.EXPAND_PORTRAIT -> 36.dp
            }
            // Edge padding is the larger of the inset and the per-type minimum. For example, in
            // REGULAR_LANDSCAPE a 48dp start cutout gives 48dp, while no inset gives 16dp.
            val scrollEdgePadding = maxOf(maxPadding, customPadding)


            // The pager's page count comes from the number of content types. The lambda returns
            // the value captured on this composition.
            val pagerCount = contentPagerCount(state.contentTypeList.size)
            val pagerState = rememberPagerState(initialPage = 0, pageCount = { pagerCount })

            // Each entry is restored from what NestedScrollState.Saver wrote, read as a list of a
            // Float value followed by the ScrollDirection name. If that saver changes its shape,
            // these casts and valueOf fail while state is being restored.
            val nestedScrollStateSaver = listSaver<List<NestedScrollState>, Any>(
                save = { it.map { state -> with(NestedScrollState.Saver) { save(state)!! } } },
                restore = {
                    it.map { savedState ->
                        // 1. savedState를 List<*>로 캐스팅
                        val stateList = savedState as List<*>

                        // 2. 각 요소를 적절한 타입으로 캐스팅
                        val value = stateList[0] as Float
                        val directionName = stateList[1] as String

                        NestedScrollState(
                            value,
                            ScrollDirection.valueOf(directionName)
                        )
                    }
                }
            )
            // The list object keeps its identity across recompositions, so the key below changes
            // only when the page changes.
            val nestedScrollStates = rememberSaveable(saver = nestedScrollStateSaver) {
                MutableList(CONTENT_TYPE_SIZE) { NestedScrollState(0f) }
            }
            // Picks the outer nested-scroll state for the current page. An out-of-range page gets
            // a new state that is remembered only until the page changes and is never saved.
            val nestedScrollState = remember(pagerState.currentPage, nestedScrollStates) {
                val currentPage = pagerState.currentPage
                if (currentPage in nestedScrollStates.indices) {
                    nestedScrollStates[currentPage]
                } else {
                    // 범위를 벗어난 경우 기본값 반환
                    NestedScrollState(0f)
                }
            }


            // Mirrors what LazyListState.Saver writes: the first visible item index and its scroll
            // offset, both as Int. A different shape fails these casts during restore.
            val lazyListStateSaver = listSaver<List<LazyListState>, Any>(
                save = { it.map { state -> with(LazyListState.Saver) { save(state)!! } } },
                restore = {
                    it.map { savedState ->
                        // 1. savedState를 List<*>로 캐스팅
                        val stateList = savedState as List<*>

                        // 2. 각 요소를 적절한 타입으로 캐스팅
                        val firstVisibleItemIndex = stateList[0] as Int
                        val firstVisibleItemScrollOffset = stateList[1] as Int

                        // Only the index and offset are restored, so any other list state starts
                        // fresh.
                        LazyListState(
                           firstVisibleItemIndex,
                           firstVisibleItemScrollOffset
                        )
                    }
                }
            )
            // Holds the inner list state for each page. The current entry goes to
            // BaseNestedScrollScreen, and the whole list goes to the item content so each page can
            // use its own state.
            val lazyListStates = rememberSaveable(saver = lazyListStateSaver) {
                MutableList(CONTENT_TYPE_SIZE) { LazyListState() }
            }
            val lazyListState = remember(pagerState.currentPage, lazyListStates) {
                val currentPage = pagerState.currentPage
                if (currentPage in lazyListStates.indices) {
                    lazyListStates[currentPage]
                } else {
                    LazyListState()
                }
            }
            // This second, independent set of list states is the per-page scroll passed as the
            // outer list state. It is saved with the same saver as the inner states.
            val pagerLazyState = rememberSaveable(saver = lazyListStateSaver) {
                MutableList(CONTENT_TYPE_SIZE) { LazyListState() }
            }
            val pagerLazyListState = remember(pagerState.currentPage, pagerLazyState) {
                val currentPage = pagerState.currentPage
                if (currentPage in pagerLazyState.indices) {
                    pagerLazyState[currentPage]
                } else {
                    LazyListState()
                }
            }

            // True when "ALL" has no entry yet, so it is also true before the first load.
            val isAllEmpty = state.typedContentList["ALL"]?.isEmpty() ?: true
            // False when "ALL" has no entry. It is true when "ALL" is empty or holds no "VIDEO"
            // item. For example, "ALL" holding two "GAME" items gives true, and any "VIDEO" item
            // gives false.
            val isVideoContentEmpty = state.typedContentList["ALL"]?.none { it.type == "VIDEO" } ?: false

            // The header background is shown as the title only in landscape. Portrait passes an
            // empty string.
            val backgroundLevel = if (orientation == Orientation.LANDSCAPE) {
                state.header.background
            } else {
                ""
            }

            // The collapsible header is hidden (0dp) only once loading has finished and there are
            // no items or no video items. While loading it keeps bottomHeight, so the layout does
            // not collapse early.
            BaseNestedScrollScreen(
                screenType = screenType,
                nestedState = nestedScrollState,             // parent 스크롤
                currentInnerLazyListState = lazyListState,
                currentOuterLazyListState = pagerLazyListState,                  // pager 각 페이지의 스크롤
                title = backgroundLevel,
                appBarHeight = topHeight,
                appBarHeaderBackgroundColor = Color(0xFF375DD2),
                collapsibleHeaderHeight = if (!state.isLoading && (isAllEmpty || isVideoContentEmpty)) { 0.dp } else { bottomHeight },
                collapsibleHeaderBackgroundColor = Color(0xF524369D),
                body = { paddingOfScreenType ->
                    item {
                        // contentHeight is the screen height minus the padding
                        // BaseNestedScrollScreen reports for this screen type. The call returns a
                        // function that is applied to the surrounding list scope through this.
                        ContentGroupDetailItemContent(
                            contentHeight = LocalConfiguration.current.screenHeightDp.dp - paddingOfScreenType,
                            screenType = screenType,
                            viewModel = viewModel,
                            horizontalPadding = scrollEdgePadding,
                            isEmpty = isAllEmpty,
                            pagerState = pagerState,
                            screenState = stateDelegate,
                            networkState = networkStateDelegate,
                            innerLazyListStates = lazyListStates,
                            isGameOnly = isVideoContentEmpty,
                            contentGroupId = contentGroupId,
                            sendLogRawIds = eventSet,
                            navController = navController,
                            subscriptionPopupDialogVisible = visibleHiddenPopup,
                            loginDialogVisible = visibleLogin,
                            subscriptionForLikeDialogVisible = showDialogSubscriptionForLike,
                        )(this)
                    }
                },
                appBarHeader = {
                    ContentGroupDetailAppBar(
                        screenType = screenType,
                        navController = navController,
                        appBarHeaderHeight = topHeight,
                        horizontalPadding = scrollEdgePadding,
                        screenState = stateDelegate,
                        viewModel = viewModel,
                        contentGroupId = contentGroupId,
                        subscriptionForLikeDialogVisible = showDialogSubscriptionForLike,
                        loginDialogVisible = visibleLogin,
                    )()
                },
                collapsibleHeader = { collapsed, offset, page ->
                    CollapsibleHeaderContent(
                        isEmpty = isAllEmpty,
                        screenType = screenType,
                        pagerState = pagerState,
                        orientation = orientation,
                        collapsibleHeaderHeight = bottomHeight,
                        horizontalPadding = scrollEdgePadding,
                        stateDelegate = stateDelegate,
                        viewModel = viewModel,
                        subscriptionPopupDialogVisible = visibleHiddenPopup,
                        downloadCancelAlertDialogVisible = showDialogDownloadCancel,
                    )(collapsed, offset, page)
                },
                content = {
                    BottomMenuContent(
                        screenType = screenType,
                        horizontalPadding = scrollEdgePadding,
                        viewModel = viewModel,
                        stateDelegate = stateDelegate,
                        subscriptionForDownloadDialogVisible = showDialogSubscriptionForDownload,
                    )()
                }
            )
        }

        // It reads state.popupUrl and the shared popup flag, which is raised either from the view
        // model state or by child composables.
        SubscriptionPopupDialog(
            screenType = screenType,
            visible = visibleHiddenPopup,
            sourcePage = onImpressionParam,
            url = state.popupUrl,
            onPopupClick = {
                Navigator.navigate(navController, "membership")
            },
        )
    }

    // Keyed on popupVisible, so it re-runs only when that value changes. It only ever sets the
    // local flag to true.
    LaunchedEffect(state.popupVisible) {
        if (state.popupVisible) {
            visibleHiddenPopup.value = true
        }
    }

    // 다운로드 실패
    if (state.downloadFailToastVisible) {
        // This runs during composition. It copies the one-shot failure flag into the local toast
        // flag and then asks the view model to clear it, so each failure shows the toast once.
        showDownloadFailToast.value = true
        viewModel.hideDownloadFailToast()
    }

    // The app bar and item content raise this flag. Confirming navigates to the login route.
    LoginForLikeDialog(
        visible = visibleLogin,
        sourcePage = onImpressionParam,
        onConfirmClick = {
            Navigator.navigate(navController, "login")
        }
    )

    // The bottom menu raises this flag. Confirming opens the membership route.
    SubscriptionForDownloadDialog(
        visible = showDialogSubscriptionForDownload,
        sourcePage = onImpressionParam,
        onConfirmClick = {
            Navigator.navigate(navController, "membership")
        }
    )

    // The app bar and item content share this flag.
    SubscriptionForLikeDialog(
        visible = showDialogSubscriptionForLike,
        sourcePage = onImpressionParam,
        onConfirmClick = {
            Navigator.navigate(navController, "membership")
        }
    )

    // The collapsible header raises this flag. Confirming cancels the running download through the
    // view model.
    DownloadCancelAlertDialog(
        visible = showDialogDownloadCancel,
        onConfirmClick = { viewModel.cancelDownload() },
    )

    // Both actions run suspend helpers in this screen's coroutine scope. That scope is cancelled
    // when the screen leaves composition, so unfinished work stops with it.
    RequestReviewDialog(
        visible = showReviewDialog,
        onConfirmClick = {
            coroutineScope.launch {
                requestReview(viewModel)
            }
        },
        onDismissClick = {
            coroutineScope.launch {
                updateReviewRequestedCount(viewModel)
            }
        },
    )

    // 다운을 실패한 경우 토스트 처리하기
    CustomToastFail(stringResource(id = R.string.common_toast_download_fail), showDownloadFailToast)

    // Logs a Crashlytics breadcrumb once each time the screen enters composition. The dispose
    // block has nothing to undo.
    DisposableEffect(Unit) {
        FirebaseCrashlytics.getInstance().log("Enter: ContentGroupDetailScreen")

        onDispose {
        }
    }
}
