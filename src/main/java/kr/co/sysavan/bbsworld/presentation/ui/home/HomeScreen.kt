/*
 * Renders the home tab and its supporting pieces. HomeScreen collects the view model's state,
 * derives bar, header and side-padding sizes from the ScreenType, keeps the nested-scroll top bar
 * in step with the pager page, and hands everything to BaseNestedScrollScreen; it also shows
 * popups, a review dialog and an exit toast, and exits on a second back press within
 * FINISH_PERIOD. HomeContainerTopAppBar and HomeContainerTopMenu build the bar, whose menu items
 * scroll the shared PagerState. HomeCategoryChips ties a chip row to the content list both ways:
 * list scrolling picks a chip, and a new pick scrolls both lists.
 */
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
import androidx.compose.ui.platform.LocalConfiguration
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import kr.co.sysavan.bbsworld.presentation.ext.shimmerEffect
import kr.co.sysavan.bbsworld.presentation.ui.common.getContinuousGradient
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import coil.compose.rememberAsyncImagePainter
import java.util.Locale
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.ui.common.CommonLottieAnimation
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalDensity
import kr.co.sysavan.pinkfongid.membership.MembershipManager
import timber.log.Timber
import androidx.compose.ui.draw.alpha
import kr.co.sysavan.bbsworld.presentation.ui.common.IdleStatefulLottieAnimation

/**
 * Length in milliseconds of the double-back window: after the first back press, a second one must
 * come within 3000 ms to leave the app.
 */
private const val FINISH_PERIOD = 3000L

/**
 * Home tab screen. It reads HomeContainerViewModel state, sizes the bars from the ScreenType given
 * by ScreenConfigProvider, and syncs the nested-scroll top bar with the pager page. PagerState is
 * shared with the top menu, so a tap on a menu item and a swipe both go through the same page
 * change handling below.
 */
@OptIn(
    ExperimentalFoundationApi::class
)
@Composable
fun HomeScreen(
    pagerState: PagerState,
    viewModel: HomeContainerViewModel,
    navController: NavController
) {
    // The initial value keeps the UI renderable before the view model emits; the State object
    // itself, not only its value, is passed down to the content builders so they read it lazily.
    val homeScreenState = viewModel.state.collectAsStateWithLifecycle(HomeContainerScreenState.initial())
    val state by homeScreenState

    val coroutineScope = rememberCoroutineScope()

    val context = LocalContext.current
    // May be null when the context does not lead to an Activity; the back handler then cannot exit
    // the app.
    val activity = context.getActivity()
    // Saved across configuration changes; starts as UNKNOWN and is overwritten from
    // ScreenConfigProvider on the first composition, which in turn triggers the container load
    // below.
    val orientationStatus = rememberSaveable {
        mutableStateOf(OrientationStatus.UNKNOWN)
    }

    // Drives RequestReviewDialog; set only by the startup check in the effect below.
    val requestReviewDialogState = rememberSaveable {
        mutableStateOf(false)
    }

    // Visibility of the exit toast, shared with CustomToastSuccess through the same state object.
    val showFinishToastState = rememberSaveable {
        mutableStateOf(false)
    }

    // Set on the first back press; a second press within FINISH_PERIOD exits the app
    val showFinishDialogState = rememberSaveable {
        mutableStateOf(false)
    }

    // Keyed on Unit, so it runs once each time HomeScreen enters composition: user check, popup
    // time check, review check, then the home exposure log, in that order.
    LaunchedEffect(Unit) {
        viewModel.checkUser()
        viewModel.checkPopupExposeTime()

        // Opens the review dialog only when the view model's condition holds; a false result
        // leaves the dialog state as it was.
        if (viewModel.checkReviewCondition()) {
            requestReviewDialogState.value = true
        }
        //홈탭 진입
        WebLogger.exposedHome()
    }

    // Reloads the home container whenever the orientation changes, passing the enum constant's
    // name; the first run sees UNKNOWN and a second run follows once the provider reports the real
    // orientation.
    LaunchedEffect(orientationStatus.value) {
        viewModel.getHomeContainer(orientationStatus.value.name)
    }

    // OrientationStatus.valueOf needs a constant with the same name as each Orientation value; a
    // name with no match makes valueOf throw IllegalArgumentException during composition.
    ScreenConfig.ScreenConfigProvider { screenType, orientation ->
        orientationStatus.value = OrientationStatus.valueOf(orientation.name)

        // Full-screen vertical gradient between two fixed colours behind every other layer of the
        // screen.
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
            // Total app bar height per screen type. In portrait it covers the logo strip plus the
            // menu strip of HomeContainerTopAppBar: 56 + 56 = 112 dp regular and 84 + 90 = 174 dp
            // expanded.
            val containerHeight = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE -> 56.dp
                ScreenType.REGULAR_PORTRAIT -> 112.dp
                ScreenType.EXPAND_LANDSCAPE -> 84.dp
                ScreenType.EXPAND_PORTRAIT -> 174.dp
            }
            // Height of the collapsible header; it is applied only on page 0, see
            // collapsibleHeaderHeight below.
            val dynamicPagerHeight = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE -> 80.dp
                ScreenType.REGULAR_PORTRAIT -> 96.dp
                ScreenType.EXPAND_LANDSCAPE -> 152.dp
                ScreenType.EXPAND_PORTRAIT -> 160.dp
            }
            // The wider of the start and end safe-drawing insets, so both sides get the same
            // padding even when a cutout sits on one side only.
            val deviceSidePadding = maxOf(
                insetsPadding.calculateStartPadding(layoutDirection),
                insetsPadding.calculateEndPadding(layoutDirection)
            )
            // Side padding is the larger of the inset and a per-type minimum. Example:
            // REGULAR_LANDSCAPE with a 48 dp cutout inset gives 48 dp; with no inset it gives 16
            // dp.
            val currentSidePadding = maxOf(
                deviceSidePadding,
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE -> 16.dp
                    ScreenType.REGULAR_PORTRAIT -> 20.dp
                    ScreenType.EXPAND_LANDSCAPE -> 32.dp
                    ScreenType.EXPAND_PORTRAIT -> 36.dp
                }
            )
            // Starts at 0 and selects the branch of the HOME scroll reset in the page effect
            // below.
            val tabSelectedIndex = rememberSaveable {
                mutableIntStateOf(0)
            }
            // Page shown before the latest change; seeded with the current page so the first
            // effect run sees no change.
            val previousPageState = rememberSaveable { mutableIntStateOf(pagerState.currentPage) }

            // Each page that keeps its scroll position gets its own list state, so switching pages
            // does not share offsets; listState is the outer list and tabRowListState the header
            // row.
            val tabRowListState = rememberLazyListState()
            val listState = rememberLazyListState()
            val homeListState = rememberLazyListState()
            val pageOneListState = rememberLazyListState()
            val pageThreeListState = rememberLazyListState()

            // Picks the inner list state for the visible page: pages 0, 1 and 3 map to their own
            // states, and any other page, such as 2, gets a freshly remembered state.
            val currentListState = when (pagerState.currentPage) {
                0 -> homeListState
                1 -> pageOneListState
                3 -> pageThreeListState
                else -> {
                    rememberLazyListState()
                }
            }

            // Collapse state of the top bar, saved through its Saver so the bar position survives
            // configuration changes.
            val nestedScrollState = rememberSaveable(saver = NestedScrollState.Saver) {
                NestedScrollState()
            }

            // Last page seen by the effect; together with previousPageState it forms a two-entry
            // page history.
            val pageChangeState = rememberSaveable { mutableIntStateOf(pagerState.currentPage) }

            // Runs on each page change. It first updates the page history, then decides whether
            // the top bar is marked scrolled, and on HOME resets the lists to the top.
            LaunchedEffect(pagerState.currentPage) {
                // Shifts the history only when the page really changed. Example: going from 0 to 2
                // sets previous to 0 and pageChange to 2.
                if (pageChangeState.intValue != pagerState.currentPage) {
                    previousPageState.intValue = pageChangeState.intValue
                    pageChangeState.intValue = pagerState.currentPage
                }

                when {
                    // Leaving page 0 for any other page marks the top bar as scrolled.
                    previousPageState.intValue == 0 && pagerState.currentPage != 0 -> {
                        nestedScrollState.topBarScrolled = true
                    }

                    // Same page as before, which happens on the first run after composition:
                    // nothing to update here.
                    previousPageState.intValue == pagerState.currentPage -> null
                    else -> {
                        // Moves that involve the page at IndexInfo.NON_PROD's ordinal leave the
                        // flag untouched; other moves set it to true except when landing on the
                        // HOME page.
                        if (previousPageState.intValue != IndexInfo.NON_PROD.ordinal && pagerState.currentPage != IndexInfo.NON_PROD.ordinal) {
                            nestedScrollState.topBarScrolled = IndexInfo.HOME.ordinal != pagerState.currentPage
                        }
                    }
                }

                // On the HOME page the outer list, the top bar and the inner list are reset in
                // that order, but only while nestedScrollState.isExpandedHime holds.
                if (pagerState.currentPage == IndexInfo.HOME.ordinal) {
                    when (tabSelectedIndex.intValue) {
                        0, 2 -> {
                            // Tabs 0 and 2 animate both lists back to item 0 and re-expand the top
                            // bar between the two scrolls, so the bar is open before the inner
                            // list moves.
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
                            // The inner target item is the tab index minus one; for tab 1 this
                            // gives item 0.
                            val index = tabSelectedIndex.intValue - 1

                            if (nestedScrollState.isExpandedHime) {
                                // This branch jumps with scrollToItem instead of animating, so the
                                // lists are in place at once.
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
                    // Final value of the flag after a page change: false on the HOME page, true on
                    // every other page.
                    nestedScrollState.topBarScrolled = false
                } else {
                    nestedScrollState.topBarScrolled = true
                }
            }
            // Hands the layout to BaseNestedScrollScreen: tabRowListState for the header row,
            // listState as the outer list and currentListState as the inner list of the visible
            // page, so the bar collapses with whichever page is scrolled.
            BaseNestedScrollScreen(
                screenType = screenType,
                nestedState = nestedScrollState,
                lazyListState = tabRowListState,
                currentInnerLazyListState = currentListState,
                currentOuterLazyListState = listState,
                appBarHeight = containerHeight,
                appBarHeaderBackgroundColor = Color(if (orientation == Orientation.LANDSCAPE) 0xFF598EF5 else 0xFF335CD9),
                collapsibleHeaderHeight = if (pagerState.currentPage == 0) dynamicPagerHeight else 0.dp,
                collapsibleHeaderBackgroundColor = Color(0xF524369D),
                body = { maxTopBarExpandedHeight ->
                    item {
                        // The body is given the screen height minus the fully expanded bar height;
                        // the builder returns content that is then invoked with this item scope.
                        HomeScreenLazyItemContent(
                            pagerState,
                            LocalConfiguration.current.screenHeightDp.dp - maxTopBarExpandedHeight,
                            screenType,
                            currentSidePadding,
                            dynamicPagerHeight,
                            homeScreenState,
                            navController,
                            homeListState,
                            pageOneListState,
                            pageThreeListState
                        )(this)
                    }
                },
                appBarHeader = {
                    HomeScreenTopAppBarContent(
                        navController,
                        screenType,
                        pagerState,
                        containerHeight,
                        currentSidePadding
                    )()
                },
                collapsibleHeader = { isHeaderVisible, headerOffset, position ->
                    HomeScreenCollapsibleHeaderContent(
                        pagerState,
                        tabRowListState,
                        homeListState,
                        screenType,
                        dynamicPagerHeight,
                        currentSidePadding,
                        homeScreenState
                    )(isHeaderVisible, headerOffset, position)
                }
            )

            // The expose time is updated from an effect, once each time the popup list changes
            // while it is non-empty.
            if (state.popupList.isNotEmpty()) {
                LaunchedEffect(state.popupList) {
                    viewModel.updatePopupExposeTime()
                }
                // onExposed reports each shown popup to updatePopupStatus, and onDismiss hides the
                // popup list through the view model.
                Popup(
                    screenType,
                    navController,
                    state.popupList,
                    modifier = Modifier.fillMaxSize(),
                    onExposed = { viewModel.updatePopupStatus(it) },
                    onDismiss = { viewModel.hidePopup() }
                )
            }
        }
    }

    // The first callback asks the view model to request a review; the second updates the
    // review-requested count. Both run in the screen's coroutine scope, so they are cancelled if
    // the screen leaves composition.
    RequestReviewDialog(requestReviewDialogState, {
        coroutineScope.launch {
            viewModel.requestReview()
        }
    }, {
        coroutineScope.launch {
            HomeScreenUpdateReviewRequestedCount(viewModel)()
        }
    })

    // Shows the exit hint bound to showFinishToastState, which the back handler sets on the first
    // press.
    CustomToastSuccess(
        text = stringResource(R.string.exit_program),
        visibleState = showFinishToastState
    )

    // Adds a Crashlytics breadcrumb each time the screen enters composition; nothing is needed on
    // dispose.
    DisposableEffect(Unit) {
        FirebaseCrashlytics.getInstance().log("Enter: HomeScreen")
        onDispose { }
    }

    //뒤로가기 버튼
    BackHandler {
        // First press: arm the window and show the toast. A second press while the flag is still
        // set exits. Example: presses at 0 s and 2 s exit; a second press at 4 s just re-arms the
        // window.
        if (showFinishDialogState.value.not()) {
            showFinishDialogState.value = true
            showFinishToastState.value = true

            // Clears the armed flag after FINISH_PERIOD so a late second press counts as a new
            // first press.
            coroutineScope.launch {
                delay(FINISH_PERIOD)
                showFinishDialogState.value = false
            }
        } else if (activity != null) {
            // Finishes the task and then kills the app's own process, so the app is fully stopped
            // rather than left in the background.
            activity.finishAndRemoveTask()
            Process.killProcess(Process.myPid())
        }
    }


}

// Shimmer placeholder layout shown while the home content loads.
@Composable
fun HomeShimmerLayout(
    screenType: ScreenType,
    itemWidth: Dp,
    height: Dp,
    modifier: Modifier,
) {
    // Placeholder made of one chip row followed by five cards, all over the continuous gradient.
    // Many EXPAND sizes are 1.5 times the REGULAR ones, for example 72 dp to 108 dp.
    Column(
        modifier = modifier.background(brush = getContinuousGradient()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Top row of shimmer chips at the height passed in, matching the collapsible header area.
        LazyRow(
            modifier = Modifier.fillMaxWidth().height(height),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Ten chip boxes; a spacer is placed before each box except the first, so 10 boxes get
            // 9 gaps.
            items(10) { index ->
                if (index > 0) {
                    Spacer(
                        modifier =
                            Modifier
                                .width(
                                    when (screenType) {
                                        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 16.dp
                                        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 24.dp
                                    },
                                ).fillMaxHeight(),
                    )
                }
                Box(
                    modifier =
                        Modifier
                            .height(
                                when (screenType) {
                                    ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 72.dp
                                    ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 108.dp
                                },
                            )
                            .width(itemWidth)
                            .clip(
                                RoundedCornerShape(
                                    when (screenType) {
                                        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 4.dp
                                        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 6.dp
                                    },
                                ),
                            ).shimmerEffect(),
                )
            }
        }
        // Five placeholder cards, each with ten item tiles in its row.
        val cardCount = 5
        val itemCount = 10
        repeat(cardCount) { cardIndex ->
            // 카드 간 간격
            if (cardIndex > 0) {
                Spacer(
                    modifier =
                        Modifier.fillMaxWidth().height(
                            when (screenType) {
                                // The gap before card 1 is smaller than the later gaps: 12 dp then
                                // 24 dp regular, 24 dp then 32 dp expanded.
                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> if (cardIndex == 1) 12.dp else 24.dp
                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> if (cardIndex == 1) 24.dp else 32.dp
                            },
                        ),
                )
            }
            // One card: a title row, a gap and a row of item tiles.
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 제목 (아이콘 + 텍스트)
                Row(
                    modifier =
                        Modifier.fillMaxWidth().height(
                            when (screenType) {
                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 24.dp
                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 36.dp
                            },
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Empty box one itemWidth wide, used as the leading inset so the title lines
                    // up with the tiles below.
                    Box(
                        modifier = Modifier.width(itemWidth).fillMaxHeight(),
                    )
                    Box(
                        modifier =
                            Modifier
                                .size(
                                    when (screenType) {
                                        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 24.dp
                                        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 36.dp
                                    },
                                ).clip(
                                    RoundedCornerShape(
                                        when (screenType) {
                                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 4.dp
                                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 6.dp
                                        },
                                    ),
                                ).shimmerEffect(),
                    )
                    // Title text bar beside the icon; start padding separates it from the icon
                    // before the clip and shimmer apply.
                    Box(
                        modifier =
                            Modifier
                                .width(
                                    when (screenType) {
                                        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 408.dp
                                        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 612.dp
                                    },
                                ).fillMaxHeight()
                                .padding(
                                    start = when (screenType) {
                                        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 4.dp
                                        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 6.dp
                                    },
                                ).clip(
                                    RoundedCornerShape(
                                        when (screenType) {
                                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 4.dp
                                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 6.dp
                                        },
                                    ),
                                ).shimmerEffect(),
                    )
                }
                // 제목과 항목 사이 간격
                Spacer(
                    modifier =
                        Modifier.fillMaxWidth().height(
                            when (screenType) {
                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 8.dp
                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 12.dp
                            },
                        ),
                )
                // items
                Row(
                    modifier =
                        Modifier.fillMaxWidth().height(
                            when (screenType) {
                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 145.dp
                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 217.dp
                            },
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Same leading inset as the title row, keeping tiles aligned with it.
                    Box(
                        modifier = Modifier.width(itemWidth).fillMaxHeight(),
                    )
                    // Ten tiles with a spacer before each one except the first.
                    repeat(itemCount) { itemIndex ->
                        if (itemIndex > 0) {
                            Spacer(
                                modifier =
                                    Modifier
                                        .width(
                                            when (screenType) {
                                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 16.dp
                                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 24.dp
                                            },
                                        ).fillMaxHeight(),
                            )
                        }
                        Box(
                            modifier =
                                Modifier
                                    .width(
                                        when (screenType) {
                                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 208.dp
                                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 312.dp
                                        },
                                    ).fillMaxHeight(),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Column(
                                modifier =
                                    Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // Thumbnail block of each tile, followed by a spacer and a text
                                // bar.
                                Box(
                                    modifier =
                                        Modifier
                                            .fillMaxWidth()
                                            .height(
                                                when (screenType) {
                                                    ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 117.dp
                                                    ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 175.5.dp
                                                },
                                            ).clip(
                                                shape =
                                                    RoundedCornerShape(
                                                        when (screenType) {
                                                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 16.dp
                                                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 24.dp
                                                        },
                                                    ),
                                            ).shimmerEffect(),
                                )
                                Spacer(
                                    modifier = Modifier.height(
                                        when (screenType) {
                                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 6.5.dp
                                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 11.dp
                                        },
                                    ),
                                )
                                Box(
                                    modifier =
                                        Modifier
                                            .fillMaxWidth()
                                            .height(
                                                when (screenType) {
                                                    ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 24.dp
                                                    ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 32.dp
                                                },
                                            ).clip(
                                                shape =
                                                    RoundedCornerShape(
                                                        when (screenType) {
                                                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 8.dp
                                                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 12.dp
                                                        },
                                                    ),
                                            ).shimmerEffect(),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

// Row content of the loading shimmer: a leading item, then `count` cards with separators between them.
private fun LazyListScope.shimmerRowContent(
    count: Int,
    spacerHeight: Dp,
    type: ScreenType,
) {
    // Emits one edge item, then the boxes with a separator before every box but the first.
    // Example: count 3 gives edge, box, spacer, box, spacer, box, six items in all.
    item { HomeShimmerEdge(spacerHeight) }
    repeat(count) { index ->
        if (index > 0) item { HomeShimmerSpacer(type) }
        item { HomeShimmerBox(type) }
    }
}

/**
 * Colour of the line under the top menu.
 */
private val MenuBottomLineColor = Color(0x80FFFFFF)

/**
 * Full-width line of the given height, drawn under the top menu in both orientations.
 */
@Composable
fun HomeContainerTopMenuBottomLine(
    height: Dp,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
    ) {
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(MenuBottomLineColor),
        )
    }
}

// Top app bar of the home screen: the logo, the membership animation and the parents
// button, laid out for portrait and landscape.
@Composable
fun HomeContainerTopAppBar(
    navController: NavController,
    screenType: ScreenType,
    pagerState: PagerState,
    height: Dp,
    horizontalPadding: Dp,
) {
    // In portrait the bar is a logo strip above a separate menu strip; in landscape a single row
    // holds the menu on the start side and the buttons on the end side.
    val context = LocalContext.current

    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Portrait and landscape use different layouts; the REGULAR and EXPAND variants of each
        // differ only in sizes.
        when (screenType) {
            ScreenType.REGULAR_PORTRAIT, ScreenType.EXPAND_PORTRAIT -> {
                // Logo strip of 56 dp regular or 84 dp expanded; with the 56 or 90 dp menu strip
                // below, it fills the containerHeight that HomeScreen computes.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height = if (screenType == ScreenType.REGULAR_PORTRAIT) 56.dp else 84.dp)
                        .debounceClickable(
                            remember { MutableInteractionSource() },
                            null,
                            false,
                            debounceTime = 500
                        ) {
                            // Tapping empty space in the bar drops keyboard focus; the 500 ms
                            // debounce limits repeated taps.
                            focusManager.clearFocus()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(horizontal = horizontalPadding),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Logo drawn from a drawable resource, stretched to a fixed size per
                            // screen type.
                            Image(
                                painter = rememberAsyncImagePainter(model = R.drawable.homecontainer_logo),
                                contentDescription = "Home",
                                modifier = Modifier.size(
                                    width = if (screenType == ScreenType.REGULAR_PORTRAIT) 200.dp else 278.dp,
                                    height = if (screenType == ScreenType.REGULAR_PORTRAIT) 40.dp else 60.dp,
                                ),
                                contentScale = ContentScale.FillBounds,
                            )

                            Row(
                                modifier = Modifier.wrapContentSize(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                val interactionSourceParents =
                                    remember { MutableInteractionSource() }
                                val isPressedParents by interactionSourceParents.collectIsPressedAsState()

                                val interactionSourceMembership =
                                    remember { MutableInteractionSource() }
                                // Portrait uses one small membership animation for every language;
                                // a tap goes straight to the membership route with no debounce
                                // delay.
                                CommonLottieAnimation(
                                    resource = "home_btn_membership_small.json",
                                    modifier = Modifier
                                        .size(
                                            if (screenType == ScreenType.REGULAR_PORTRAIT) 40.dp else 60.dp,
                                        )
                                        .debounceClickable(
                                            interactionSourceMembership,
                                            debounceTime = 0
                                        ) {
                                            Navigator.navigate(
                                                navController,
                                                "membership"
                                            )
                                        }
                                )

                                Spacer(
                                    modifier = Modifier.width(
                                        width = if (screenType == ScreenType.REGULAR_PORTRAIT) 8.dp else 18.dp
                                    )
                                )

                                // The pressed state from the interaction source swaps the parents
                                // button to its enabled drawable while it is held down.
                                Image(
                                    painter = rememberAsyncImagePainter(model = if (isPressedParents) R.drawable.homecontainer_btn_parents_enabled else R.drawable.homecontainer_btn_parents),
                                    contentDescription = "image description",
                                    modifier = Modifier
                                        .size(
                                            if (screenType == ScreenType.REGULAR_PORTRAIT) 40.dp else 60.dp,
                                        )
                                        .debounceClickable(
                                            interactionSource = interactionSourceParents,
                                            debounceTime = 0L
                                        ) {
                                            // Portrait goes through onHomeParentClick, which logs
                                            // the click before showing the kids lock.
                                            onHomeParentClick(context, navController)
                                        },
                                    contentScale = ContentScale.FillBounds,
                                )
                            }
                        }
                    }
                }
                // Menu strip with the top menu centred and the bottom line pinned to its bottom
                // edge.
                Box(
                    modifier = Modifier
                        .background(Color(0xFF598EF5))
                        .fillMaxWidth()
                        .height(if (screenType == ScreenType.REGULAR_PORTRAIT) 56.dp else 90.dp),
                    contentAlignment = Alignment.Center
                ) {
                    HomeContainerTopMenu(
                        pagerState,
                        screenType,
                        Modifier.align(Alignment.Center)
                    )
                    // Line thickness of 2 dp regular or 3 dp expanded.
                    HomeContainerTopMenuBottomLine(
                        height = if (screenType == ScreenType.REGULAR_PORTRAIT) 2.dp else 3.dp,
                        modifier = Modifier.align(Alignment.BottomCenter)
                    )
                }
            }

            // Landscape places the menu and the buttons in one row; the Box lets the bottom line
            // overlay the row's bottom edge.
            ScreenType.REGULAR_LANDSCAPE, ScreenType.EXPAND_LANDSCAPE -> {
                Box(
                    modifier = Modifier.wrapContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .debounceClickable(
                                remember { MutableInteractionSource() },
                                null,
                                false,
                                debounceTime = 500
                            ) {
                                focusManager.clearFocus()
                            },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(start = horizontalPadding),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // Landscape shows the menu where portrait shows the logo.
                            HomeContainerTopMenu(pagerState, screenType)
                        }
                        Box(
                            modifier = Modifier.padding(end = horizontalPadding),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Row(
                                modifier = Modifier.wrapContentSize(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                val interactionSourceParents =
                                    remember { MutableInteractionSource() }
                                val isPressedParents by interactionSourceParents.collectIsPressedAsState()
                                val interactionSourceMembership =
                                    remember { MutableInteractionSource() }
                                /**
                                 * 	•	Spanish (es)
                                 * 	•	Japanese (ja)
                                 * 	•	Korean (ko)
                                 * 	•	Portuguese (pt)
                                 * 	•	Chinese (zh)
                                 */
                                val validLanguages = setOf("es", "ja", "ko", "pt", "zh")
                                // Language of the default locale, checked against the languages
                                // that have their own membership animation.
                                val languageCode = Locale.getDefault().language

                                // Supported languages get their own file, others fall back to
                                // English. Example: "ko" gives home_btn_membership_ko.json and
                                // "fr" gives home_btn_membership_en.json.
                                val targetLottieName = if (languageCode in validLanguages) {
                                    "home_btn_membership_${languageCode}.json"
                                } else {
                                    "home_btn_membership_en.json"
                                }
                                CommonLottieAnimation(
                                    resource = targetLottieName,
                                    modifier = Modifier
                                        .size(
                                            width = if (screenType == ScreenType.REGULAR_LANDSCAPE) 169.dp else 254.dp,
                                            height = if (screenType == ScreenType.REGULAR_LANDSCAPE) 40.dp else 60.dp,
                                        )
                                        .debounceClickable(
                                            interactionSourceMembership,
                                            debounceTime = 0
                                        ) {
                                            // Landscape logs a click event before navigating; the
                                            // portrait button navigates without logging.
                                            WebLogger.clickBtn("home_pinkfong")
                                            Navigator.navigate(
                                                navController,
                                                "membership"
                                            )
                                        }
                                )
                                Spacer(
                                    modifier = Modifier
                                        .width(if (screenType == ScreenType.REGULAR_LANDSCAPE) 12.dp else 18.dp)
                                        .fillMaxHeight()
                                )
                                Image(
                                    painter = rememberAsyncImagePainter(model = if (isPressedParents) R.drawable.homecontainer_btn_parents_enabled else R.drawable.homecontainer_btn_parents),
                                    contentDescription = "image description",
                                    modifier = Modifier
                                        .size(
                                            if (screenType == ScreenType.REGULAR_LANDSCAPE) 40.dp else 60.dp,
                                        )
                                        .debounceClickable(
                                            interactionSource = interactionSourceParents,
                                            debounceTime = 0L
                                        ) {
                                            // Landscape uses openParentWithKidsLock, which shows
                                            // the same kids lock but logs no click.
                                            openParentWithKidsLock(context, navController)
                                        },
                                    contentScale = ContentScale.FillBounds,
                                )
                            }
                        }
                    }
                    HomeContainerTopMenuBottomLine(
                        height = if (screenType == ScreenType.REGULAR_LANDSCAPE) 2.dp else 3.dp,
                        modifier = Modifier.align(Alignment.BottomCenter)
                    )
                }
            }
        }
    }
}

/**
 * Logs the parents click, then shows the kids lock; the first callback navigates to the parent
 * route and the second does nothing.
 */
private fun onHomeParentClick(
    localContext: Context,
    controller: NavController,
) {
    WebLogger.clickBtn("home_parent")
    MembershipManager.showKidsLock(localContext, { Navigator.navigate(controller, "parent") }, {})
}

/**
 * Opens the parent screen once the kids lock has been passed.
 */
private fun openParentWithKidsLock(
    localContext: Context,
    controller: NavController,
) {
    // Same kids lock and navigation as onHomeParentClick, without the click log.
    MembershipManager.showKidsLock(localContext, { Navigator.navigate(controller, "parent") }, {})
}

/**
 * Chip row for the home sections, linked both ways to the content list: scrolling the list changes
 * the selected chip, and a changed selection scrolls the chip row and then the list to that
 * section.
 */
@Composable
fun HomeCategoryChips(
    showHeader: Boolean,
    state: HomeContainerScreenState,
    categoryChipsListState: LazyListState,
    lazyListState: LazyListState,
    screenType: ScreenType,
    edgePadding: Dp,
    progressColor: Int,
) {
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Held in a state object so CategoryChipItem can set it; while true, scrolling of the list
    // does not change the selection.
    val isChipClickState = remember { mutableStateOf(false) }
    var isChipClick by isChipClickState
    // Each chip holds the index of its section in homeContainerList, its title and its icon.
    // SINGLE_BANNER items and items with an empty header title get no chip, so chip positions and
    // section indexes can differ.
    val categories =
        state.homeContainerList.mapIndexedNotNull { index, item ->
            if (item.viewType != "SINGLE_BANNER" &&
                item.floatingHeader.title.isNotEmpty()
            ) {
                Triple(
                    index,
                    item.floatingHeader.title,
                    item.floatingHeader.icon,
                )
            } else {
                null
            }
        }
    // Holds a section index, not a chip position; it starts at 1 and is saved across configuration
    // changes.
    val selectedCategoryIndexState = rememberSaveable {
        mutableIntStateOf(
            1,
        )
    }
    var selectedCategoryIndex by selectedCategoryIndexState

    // Follows the content list's scroll position and updates the selected category
    LaunchedEffect(lazyListState, categories) {
        // Emits the first visible item, whether the list is at its end with at least one item, and
        // whether a scroll is running; a new triple is emitted each time any of them changes.
        snapshotFlow {
            Triple(
                lazyListState.firstVisibleItemIndex,
                !lazyListState.canScrollForward && lazyListState.layoutInfo.totalItemsCount > 0,
                lazyListState.isScrollInProgress,
            )
        }.collect { (index, hasScrolledToEnd, scrollInProgress) ->
            val newIndex =
                when {
                    // At the very top of the list the selection becomes 0.
                    index == 0 -> {
                        0
                    }

                    // At the end of the list the last chip's section index is selected; with no
                    // chips the emission is skipped.
                    hasScrolledToEnd -> {
                        categories.lastOrNull()?.first ?: return@collect
                    }

                    // At item 1 the value is the chip position of section 1, skipped when no chip
                    // has section index 1.
                    index == 1 -> {
                        categories
                            .indexOfFirst { it.first == 1 }
                            .takeIf { it != -1 } ?: return@collect
                    }

                    else -> {
                        // Otherwise the item index minus one. Example: first visible item 5
                        // selects 4.
                        index - 1
                    }
                }
            // While a chip tap is being handled the computed value is only logged, so the list
            // scroll that the tap started does not move the selection.
            if (!isChipClick) {
                Timber.d("=-=> 선택 -> scrllIndex: $index, newIndex: $newIndex, categories: ${categories.indexOfFirst { it.first == selectedCategoryIndex }}, selected(react): $selectedCategoryIndex")
                selectedCategoryIndex = newIndex
            } else {
                Timber.d("=-=> 보류 -> scrllIndex: $index, newIndex: $newIndex, categories: ${categories.indexOfFirst { it.first == selectedCategoryIndex }}, selected(react): $selectedCategoryIndex")
            }
        }
    }

    // Scrolls the chip row and the content list to the selected category
    LaunchedEffect(selectedCategoryIndex) {
        // Restarts on each selection change and reads the current value; the categories list used
        // is the one from the composition that started the effect.
        snapshotFlow { selectedCategoryIndex }
            .collect { index ->
                val categoryPosition = categories.indexOfFirst { it.first == index }.takeIf { it != -1 } ?: return@collect
                Timber.d("=-=> 카테고리 선택: $index, 카테고리 위치: $categoryPosition, 전체 카테고리 목록: ${categories.map { it.second }}")
                scope.launch {
                    // The chip row scrolls first, and the list scroll waits for it because both
                    // run in the same launched coroutine.
                    categoryChipsListState.animateScrollToItem(index = categoryPosition)
                    // Offset in pixels from calculateScrollOffset for the chip position plus
                    // edgePadding converted with the current density.
                    val scrollOffset = calculateScrollOffset(categoryChipsListState, density, categoryPosition) + with(density) { edgePadding.roundToPx() }
                    // The negative offset stops the section that many pixels below the top of the
                    // list, so the header does not cover it.
                    lazyListState.animateScrollToItem(index = index, scrollOffset = -scrollOffset)
                }
            }
    }

    LazyRow(
        modifier = Modifier.fillMaxSize(),
        state = categoryChipsListState,
        horizontalArrangement =
            Arrangement.spacedBy(
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 8.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 12.dp
                },
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One chip per category; isSelected compares the chip's section index with the selection.
        categories.forEachIndexed { index, category ->
            val isSelected = categories[index].first == selectedCategoryIndex

            item {
                val (id, title, icon) = category
                // The chip gets the shared selection and click states so a tap can change both;
                // its offset is edgePadding in pixels, and it is enabled only while showHeader is
                // true.
                CategoryChipItem(
                    index = index,
                    edgePadding = edgePadding,
                    categories = categories,
                    screenType = screenType,
                    isSelected = isSelected,
                    isChipClick = isChipClickState,
                    currentSelectedHomeContainerIndex = selectedCategoryIndexState,
                    collapsibleHeaderOffset = with(density) { edgePadding.roundToPx() },
                    coroutineScope = scope,
                    lazyListState = lazyListState,
                    item = category,
                    enabled = showHeader,
                )
            }
        }
    }
}

// Collapsible header of the home container screen: lays out the category chips
// inside a centred box whose height and alpha follow the collapse state.
@Composable
fun HomeContainerCollapsibleHeader(
    state: HomeContainerScreenState,
    categoryChipsListState: LazyListState,
    lazyListState: LazyListState,
    screenType: ScreenType,
    isCategoryChipsSnapEnabled: Boolean,
    headerAlpha: Float,
    headerHeight: Dp,
    listTopPadding: Dp,
    pressTraceId: Int,
) {
    // Height and alpha come from the caller, so this box only sizes and fades what it holds.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(headerHeight)
            .alpha(headerAlpha),
        contentAlignment = Alignment.Center,
    ) {
        // Arguments go by position: isCategoryChipsSnapEnabled becomes showHeader, listTopPadding
        // becomes edgePadding, and pressTraceId becomes progressColor.
        HomeCategoryChips(
            isCategoryChipsSnapEnabled,
            state,
            categoryChipsListState,
            lazyListState,
            screenType,
            listTopPadding,
            pressTraceId,
        )
    }
}

/**
 * Row of four Lottie menu items, one per pager page, each with idle, on and off animations; a tap
 * logs the click and moves the pager to its page.
 */
@Composable
fun HomeContainerTopMenu(
    pagerState: PagerState,
    screenType: ScreenType,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    val localFocusManager = LocalFocusManager.current
    // Order matters: an item's position in this set is the pager page it opens, from 0 for home to
    // 3 for search.
    val menuIds = setOf(
        "home_btn_home", "home_btn_topic", "home_btn_my", "home_btn_search"
    )
    val textLanguage = setOf("ja", "ko", "zh")
    
    // 현재 언어 확인
    val currentLanguage = remember {
        Locale.getDefault().language
    }
    // Animation language suffix: ja, ko or zh when the locale has one of them, else en; read once
    // while the menu stays in composition.
    val menuId = remember {
        if (textLanguage.contains(currentLanguage)) 
            currentLanguage 
        else 
            "en"
    }
    
    // 활성 메뉴 아이템 추적 (애니메이션 제어용)
    val activeIndex = remember { mutableIntStateOf(-1) }
    
    Row(
        modifier = modifier
            .wrapContentSize()
            .padding(
                top = when(screenType) {
                    ScreenType.REGULAR_LANDSCAPE -> 4.dp
                    ScreenType.REGULAR_PORTRAIT -> 4.dp
                    ScreenType.EXPAND_LANDSCAPE -> 6.dp
                    ScreenType.EXPAND_PORTRAIT -> 12.dp
                }
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // isSelected follows the pager's current page; isActive is true only for the item last
        // tapped, since activeIndex starts at -1 and is set just before the page change.
        menuIds.forEachIndexed { index, menuItem ->
            val isSelected = pagerState.currentPage == index
            val isActive = activeIndex.intValue == index
            
            if (index > 0) {
                Spacer(
                    modifier = Modifier.width(
                        when(screenType) {
                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 12.dp
                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 18.dp
                        }
                    )
                )
            }
            
            // Animation file names for the item. Example: home_btn_my in a Korean locale uses
            // home_btn_my_idle.json, home_btn_my_on_ko.json and home_btn_my_off_ko.json.
            val idleFile = "${menuItem}_idle.json"
            val activeOnFile = "${menuItem}_on_${menuId}.json"
            val activeOffFile = "${menuItem}_off_${menuId}.json"
            // One interaction source per item, remembered by its place in the loop.
            val interactionSource = remember { MutableInteractionSource() }
            
            // 3상태 Lottie 애니메이션으로 탭 메뉴 아이템 렌더링
            IdleStatefulLottieAnimation(
                isSelected = isSelected,
                isOffAnimated = isActive,
                idleResource = idleFile,
                onResource = activeOnFile,
                offResource = activeOffFile,
                modifier = Modifier
                    .size(
                        when(screenType) {
                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 40.dp
                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 60.dp
                        },
                        when(screenType) {
                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 52.dp
                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 78.dp
                        }
                    )
                    .debounceClickable(interactionSource, null) {
                        // 키보드 숨김
                        localFocusManager.clearFocus()
                        // Indexes 0 to 2 log their own events; index 3, and any other index, logs
                        // the search event.
                        when(index) {
                            0 -> WebLogger.clickBtn("home")
                            1 -> WebLogger.clickBtn("home_topic_click")
                            2 -> WebLogger.clickBtn("home_my")
                            else -> WebLogger.clickBtn("home_search")
                        }
                        
                        // Tapping the current page only logs and clears focus; other taps record
                        // the item as active and jump to its page with no animation.
                        if (pagerState.currentPage != index) {
                            coroutineScope.launch {
                                activeIndex.intValue = index
                                // 즉시 넘기기
                                pagerState.scrollToPage(page = index)
                            }
                        }
                    }
            )
        }
    }
}
