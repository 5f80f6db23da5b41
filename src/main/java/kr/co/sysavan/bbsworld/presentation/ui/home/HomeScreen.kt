package kr.co.sysavan.bbsworld.presentation.ui.home

import android.os.Process
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.Orientation
import kr.co.sysavan.bbsworld.domain.OrientationStatus
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.getActivity
import kr.co.sysavan.bbsworld.presentation.ui.common.BaseNestedScrollScreen
import kr.co.sysavan.bbsworld.presentation.ui.common.NestedScrollState
import kr.co.sysavan.bbsworld.presentation.ui.common.Popup
import kr.co.sysavan.bbsworld.presentation.ui.common.RequestReviewDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.ScreenConfig
import kr.co.sysavan.bbsworld.presentation.ui.common.CustomToastSuccess
import kr.co.sysavan.bbsworld.presentation.ui.homecontainer.HomeContainerScreenState
import kr.co.sysavan.bbsworld.presentation.ui.homecontainer.HomeContainerViewModel
import kr.co.sysavan.bbsworld.presentation.util.WebLogger
import androidx.compose.ui.res.stringResource

/**
 * Window in milliseconds (3000 = 3 s) in which a second back press exits instead of showing the
 * toast again.
 */
private const val FINISH_PERIOD = 3000L

@OptIn(
    ExperimentalFoundationApi::class
)
@Composable
fun HomeScreen(
    pagerState: PagerState,
    viewModel: HomeContainerViewModel,
    navController: NavController
) {
    val state by viewModel.state.collectAsStateWithLifecycle(HomeContainerScreenState.initial())

    val coroutineScope = rememberCoroutineScope()

    val context = LocalContext.current
    val activity = context.getActivity()
    val orientationStatus = rememberSaveable {
        mutableStateOf(OrientationStatus.UNKNOWN)
    }

    val requestReviewDialogState = rememberSaveable {
        mutableStateOf(false)
    }

    val showFinishToastState = rememberSaveable {
        mutableStateOf(false)
    }

    // Set on the first back press; a second press within FINISH_PERIOD exits the app
    val showFinishDialogState = rememberSaveable {
        mutableStateOf(false)
    }

    // Runs once per entry into composition. The review dialog opens only when checkReviewCondition
    // returns true.
    LaunchedEffect(Unit) {
        viewModel.checkUser()
        viewModel.checkPopupExposeTime()

        if (viewModel.checkReviewCondition()) {
            requestReviewDialogState.value = true
        }
        //홈탭 진입
        WebLogger.exposedHome()
    }

    // Reloads the home container whenever the orientation status changes, passing the enum name.
    // The first run can use UNKNOWN before the provider has set a value.
    LaunchedEffect(orientationStatus.value) {
        viewModel.getHomeContainer(orientationStatus.value.name)
    }

    // The provider writes the current orientation into orientationStatus during composition, which
    // restarts the effect keyed on it. valueOf needs an OrientationStatus constant with the same
    // name as each Orientation, or it throws IllegalArgumentException.
    ScreenConfig.ScreenConfigProvider { screenType, orientation ->
        orientationStatus.value = OrientationStatus.valueOf(orientation.name)

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0xFF3257C6),
                            Color(0xFF1D1D6B)
                        )
                    )
                )
        ) {
            val layoutDirection = LocalLayoutDirection.current
            val insetsPadding = WindowInsets.safeDrawing.asPaddingValues()
            // These three `when` blocks are exhaustive over ScreenType, so a new screen type must
            // be added to each.
            val containerHeight = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE -> 56.dp
                ScreenType.REGULAR_PORTRAIT -> 112.dp
                ScreenType.EXPAND_LANDSCAPE -> 84.dp
                ScreenType.EXPAND_PORTRAIT -> 174.dp
            }
            val dynamicPagerHeight = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE -> 80.dp
                ScreenType.REGULAR_PORTRAIT -> 96.dp
                ScreenType.EXPAND_LANDSCAPE -> 152.dp
                ScreenType.EXPAND_PORTRAIT -> 160.dp
            }
            // The larger of the start and end safe-drawing insets is used for both sides, so
            // content stays symmetric when only one side has a cutout.
            val deviceSidePadding = maxOf(
                insetsPadding.calculateStartPadding(layoutDirection),
                insetsPadding.calculateEndPadding(layoutDirection)
            )
            // Never less than the per-type minimum. For example, on REGULAR_LANDSCAPE a 24dp inset
            // gives 24dp, and a 0dp inset gives 16dp.
            val currentSidePadding = maxOf(
                deviceSidePadding,
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE -> 16.dp
                    ScreenType.REGULAR_PORTRAIT -> 20.dp
                    ScreenType.EXPAND_LANDSCAPE -> 32.dp
                    ScreenType.EXPAND_PORTRAIT -> 36.dp
                }
            )
            val tabSelectedIndex = rememberSaveable {
                mutableIntStateOf(0)
            }
            val previousPageState = rememberSaveable { mutableIntStateOf(pagerState.currentPage) }

            val tabRowListState = rememberLazyListState()
            val listState = rememberLazyListState()
            val homeListState = rememberLazyListState()
            val pageOneListState = rememberLazyListState()
            val pageThreeListState = rememberLazyListState()

            // Pages other than 0, 1 and 3 get a state remembered inside this branch, not one of
            // the three named states above.
            val currentListState = when (pagerState.currentPage) {
                0 -> homeListState
                1 -> pageOneListState
                3 -> pageThreeListState
                else -> {
                    rememberLazyListState()
                }
            }

            val nestedScrollState = rememberSaveable(saver = NestedScrollState.saver) {
                NestedScrollState()
            }

            // Last page this effect has seen. Both counters are saveable, so after recreation they
            // keep their values and are not reset to the restored page.
            val pageChangeState = rememberSaveable { mutableIntStateOf(pagerState.currentPage) }

            // previousPageState changes only when the page really differs from the last one seen.
            // A restart on the same page leaves it equal to the current page.
            LaunchedEffect(pagerState.currentPage) {
                if (pageChangeState.intValue != pagerState.currentPage) {
                    previousPageState.intValue = pageChangeState.intValue
                    pageChangeState.intValue = pagerState.currentPage
                }

                when {
                    previousPageState.intValue == 0 && pagerState.currentPage != 0 -> {
                        nestedScrollState.topBarScrolled = true
                    }

                    previousPageState.intValue == pagerState.currentPage -> null
                    else -> {
                        if (previousPageState.intValue != IndexInfo.NON_PROD.ordinal && pagerState.currentPage != IndexInfo.NON_PROD.ordinal) {
                            nestedScrollState.topBarScrolled = IndexInfo.HOME.ordinal != pagerState.currentPage
                        }
                    }
                }

                // On the home page with tab 1, index is 1 - 1 = 0, so both jumps land on the first
                // item without animation. Tabs 0 and 2 animate instead. Each scroll suspends until
                // it finishes, so the steps run in order.
                if (pagerState.currentPage == IndexInfo.HOME.ordinal) {
                    when (tabSelectedIndex.intValue) {
                        0, 2 -> {
                            // Scrolling and expanding happen only while isExpandedHime is true.
                            // Otherwise the lists keep their positions.
                            if (nestedScrollState.isExpandedHime) {
                                listState.animateScrollToItem(
                                    0,
                                    0
                                )
                                if (nestedScrollState.isTopBarExpanded.not()) {
                                    nestedScrollState.expandTopBar()
                                }
                                currentListState.animateScrollToItem(
                                    0,
                                    0
                                )
                            }
                        }

                        1 -> {
                            val index = tabSelectedIndex.intValue - 1

                            if (nestedScrollState.isExpandedHime) {
                                listState.scrollToItem(
                                    0,
                                    0
                                )
                                if (nestedScrollState.isTopBarExpanded.not()) {
                                    nestedScrollState.expandTopBar()
                                }
                                currentListState.scrollToItem(
                                    index,
                                    0
                                )
                            }
                        }
                    }
                    // Whatever the branches above set, topBarScrolled ends false on the home page
                    // and true on every other page.
                    nestedScrollState.topBarScrolled = false
                } else {
                    nestedScrollState.topBarScrolled = true
                }
            }
            BaseNestedScrollScreen(
                screenType = screenType,
                nestedScrollState = nestedScrollState,
                tabRowListState = tabRowListState,
                bodyListState = currentListState,
                expandedTopBarListState = listState,
                isStatusBarGradient = false,
                statusBarColor = Color(if (orientation == Orientation.LANDSCAPE) 0xFF598EF5 else 0xFF335CD9),
                expandedTopBarHeight = containerHeight,
                isExpandedTopBarGradient = false,
                expandedTopBarColor = Color.Transparent,
                topBarBottomPadding = if (pagerState.currentPage == 0) dynamicPagerHeight else 0.dp,
                topBarBottomIndicatorColor = Color(0xF524369D),
                expandedTopBarContent = { maxTopBarExpandedHeight ->
                    item {
                        homeScreenItem(
                            pagerState,
                            maxTopBarExpandedHeight,
                            screenType,
                            currentSidePadding,
                            dynamicPagerHeight,
                            state,
                            navController,
                            homeListState,
                            pageOneListState,
                            pageThreeListState
                        )
                    }
                },
                topBarContent = {
                    homeScreenAppBar(
                        navController,
                        screenType,
                        pagerState,
                        containerHeight,
                        currentSidePadding
                    )
                },
                tabContent = { _, _, tabHeight ->
                    homeScreenTabs(
                        pagerState,
                        tabRowListState,
                        homeListState,
                        tabHeight,
                        screenType,
                        currentSidePadding,
                        dynamicPagerHeight,
                        state
                    )
                }
            )

            // This runs during composition, so updatePopupExposeTime is called again on every
            // recomposition while popupList is non-empty.
            if (state.popupList.isNotEmpty()) {
                viewModel.updatePopupExposeTime()
                Popup(
                    screenType,
                    navController,
                    state.popupList,
                    modifier = Modifier.fillMaxSize(),
                    updatePopupStatus = { viewModel.updatePopupStatus(it) },
                    hidePopup = { viewModel.hidePopup() }
                )
            }
        }
    }

    // Both callbacks launch in this composable's scope, so their work is cancelled if HomeScreen
    // leaves composition.
    RequestReviewDialog(requestReviewDialogState, {
        coroutineScope.launch {
            viewModel.requestReview()
        }
    }, {
        coroutineScope.launch {
            viewModel.setCheckReviewCondition()
        }
    })

    CustomToastSuccess(
        msg = stringResource(R.string.exit_program),
        showToastState = showFinishToastState
    )

    // Logs once each time HomeScreen enters composition. There is nothing to release on dispose.
    DisposableEffect(Unit) {
        FirebaseCrashlytics.getInstance().log("Enter: HomeScreen")
        onDispose { }
    }

    //뒤로가기 버튼
    BackHandler {
        // The first press arms the exit window and shows the toast.
        if (showFinishDialogState.value.not()) {
            showFinishDialogState.value = true
            showFinishToastState.value = true

            // Disarms the exit window after FINISH_PERIOD. Because this job runs in the
            // composable's scope, leaving composition cancels it.
            coroutineScope.launch {
                delay(FINISH_PERIOD)
                showFinishDialogState.value = false
            }
        } else if (activity != null) {
            // The task is finished and removed from recents first, then the process is killed. If
            // no activity is found, a second press does nothing.
            activity.finishAndRemoveTask()
            Process.killProcess(Process.myPid())
        }
    }


}
