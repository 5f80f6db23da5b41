/*
 * Builds a screen scaffold in which a full-size LazyColumn scrolls beneath a fixed app bar and an
 * optional collapsible header, both drawn over the list inside one Box. A NestedScrollConnection
 * moves nestedState.collapsibleHeaderOffset: upward scrolls are consumed to fold the header first,
 * and leftover downward scroll at the top of the list unfolds it. That offset, the outer list's
 * scroll position and nestedState.scrollDirection feed several derived alpha targets. Each target
 * is animated over 300 ms into the colors of the app bar, the header background and the divider.
 * The body is given the combined height of inset, app bar and header so its first item starts
 * below the overlays.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kotlin.math.ceil

/**
 * The outer list state drives the LazyColumn built here and most alpha rules, while the inner
 * state is only read to tell whether the user has scrolled and is back at the top. body receives
 * the top padding in dp; collapsibleHeader receives a half-visible flag, an animated alpha and a
 * pixel offset.
 */
@Composable
fun BaseNestedScrollScreen(
    screenType: ScreenType,
    nestedScrollEnabled: Boolean = true,
    nestedState: NestedScrollState,
    lazyListState : LazyListState = rememberLazyListState(),
    currentInnerLazyListState: LazyListState,
    currentOuterLazyListState: LazyListState,
    title: String = "",
    appBarHeight: Dp,
    collapseOnScroll: Boolean = true,
    appBarHeaderBackgroundColor: Color = Color(0xFF335CD9),
    showAppBarHeaderDivider: Boolean = true,
    appBarHeaderDividerColor: Color = Color(0xFF6B95E5),
    collapsibleHeaderHeight: Dp,
    collapsibleHeaderBackgroundColor: Color = Color(0xF524369D),
    body: LazyListScope.(Dp) -> Unit,
    appBarHeader: @Composable () -> Unit,
    collapsibleHeader: @Composable (Boolean, Float, Int) -> Unit,
    content: @Composable () -> Unit = {}
) {
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    val focusManager = LocalFocusManager.current

    // Updated from the list's onSizeChanged callback below.
    var contentHeight by remember { mutableStateOf(0.dp) }

    val hasCollapsibleHeader by remember(collapsibleHeaderHeight) {
        derivedStateOf { collapsibleHeaderHeight > 0.dp }
    }

    // The Box pads only the horizontal system bars, so its top is the screen top and the overlays
    // are shifted down by this inset in pixels themselves.
    val topInset = WindowInsets.safeDrawing
        .getTop(density).toFloat()

    val topInsetDp = density.run { topInset.toDp() }

    val appBarHeightPx = density.run { appBarHeight.toPx() }
    val collapsibleHeaderExpandedHeightPx = density.run { collapsibleHeaderHeight.toPx() }
    val collapsibleHeaderCollapsedHeightPx = 0f
    // One pixel past full collapse, so a 300 px header can move to -301 and its derived fraction
    // and alpha end slightly below zero before clamping.
    val collapsibleHeaderOffsetLimit = -collapsibleHeaderExpandedHeightPx - 1f

    // 헤더가 절반 이상 보이는지 여부
    val collapsibleHeaderVisibleFraction by remember(collapsibleHeaderExpandedHeightPx) {
        derivedStateOf {
            // A zero-height header would divide by zero. Otherwise, with 200 px expanded, an
            // offset of -80 gives -0.4 + 1 = 0.6 (true) and -120 gives 0.4 (false).
            if(collapsibleHeaderExpandedHeightPx == 0f) {
                false
            }
            else (nestedState.collapsibleHeaderOffset / collapsibleHeaderExpandedHeightPx + 1f) > 0.5f
        }
    }

    // Shared with SSLoadingLottieLayout below; the only write in this function sets it to Hidden.
    val lottieState = remember { mutableStateOf(LottieState.Hidden) }

    var isInitialLoading by remember {
        mutableStateOf(true)
    }

    // 유저게이트 스크롤링
    var isUserScrolling by rememberSaveable {
        // Saved across recreation, unlike isInitialLoading, and only ever set to true here.
        mutableStateOf(false)
    }

    // Re-runs when the header height changes, so a header that shrinks to nothing does not keep a
    // stale folded offset.
    LaunchedEffect(hasCollapsibleHeader, collapsibleHeaderHeight) {
        // 헤더가 없으면 오프셋 초기화
        if (!hasCollapsibleHeader || collapsibleHeaderExpandedHeightPx == 0f) {
            nestedState.collapsibleHeaderOffset = 0f
        }
    }

    // Header top in dp: with a 96 px inset, a 168 px app bar and an offset of -80, the header
    // starts at 184 px, so folding slides it up behind the app bar.
    val collapsibleHeaderOffset = remember(nestedState.collapsibleHeaderOffset, topInsetDp, appBarHeight) {
        density.run { (topInset + appBarHeightPx + nestedState.collapsibleHeaderOffset).toDp() }
    }

    // 스크롤이 최상단에 있는지 여부
    val isScrollFullyExpanded by remember(currentInnerLazyListState, currentOuterLazyListState) {
        // Inner list at its very first pixel and the outer list scrolled by at most one pixel.
        derivedStateOf {
            currentInnerLazyListState.firstVisibleItemIndex == 0 &&
                    currentInnerLazyListState.firstVisibleItemScrollOffset == 0 &&
                    currentOuterLazyListState.firstVisibleItemScrollOffset <= 1
        }
    }

    // Latches on the first inner scroll; the flag is never cleared afterwards.
    LaunchedEffect(currentInnerLazyListState.isScrollInProgress) {
        if (currentInnerLazyListState.isScrollInProgress) {
            isUserScrolling = true
        }
    }

    // Runs its body at most once, since it clears isInitialLoading: after the user has scrolled
    // and returned to the top, the loader is hidden.
    LaunchedEffect(isUserScrolling, isScrollFullyExpanded) {
        if (isUserScrolling && isScrollFullyExpanded && isInitialLoading) {
            isInitialLoading = false
            lottieState.value = LottieState.Hidden
        }
    }

    // 헤더가 펼쳐진 비율 (0 ~ 1)
    val collapsibleHeaderAlpha by remember(nestedState, collapsibleHeaderExpandedHeightPx) {
        // Fraction of the header still expanded: with 200 px expanded and an offset of -80, 1 -
        // 0.4 = 0.6; at the -201 limit the result clamps to 0.
        derivedStateOf {
            if(collapsibleHeaderExpandedHeightPx == 0f) {
                0f
            }
            else (1f - (-nestedState.collapsibleHeaderOffset / collapsibleHeaderExpandedHeightPx)).coerceIn(0f, 1f)
        }
    }

    // Larger screen types get a larger pull distance.
    val pullMaxOffset = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE -> density.run { 20.dp.toPx() }
        ScreenType.REGULAR_PORTRAIT -> density.run { 20.dp.toPx() }
        ScreenType.EXPAND_LANDSCAPE -> density.run { 28.dp.toPx() }
        ScreenType.EXPAND_PORTRAIT -> density.run { 28.dp.toPx() }
    }

    // 90% of the pull distance, truncated: 20 dp at density 3 is 60 px, giving 54.
    val pullThreshold = (pullMaxOffset * 0.9).toInt()

    val outerLazyListScrolling = currentOuterLazyListState.isScrollInProgress
    val offset by remember(outerLazyListScrolling) {
        // When the outer list is scrolled by exactly the rounded-up header height, the header's
        // remaining expanded pixels replace that scroll offset. Example: 200 px header, alpha 0.6,
        // threshold 54 gives 120 - 54 = 66, while a plain scroll offset of 30 gives -24.
        derivedStateOf {
            (if(currentOuterLazyListState.firstVisibleItemScrollOffset == ceil(collapsibleHeaderExpandedHeightPx).toInt()) {
                ceil(collapsibleHeaderExpandedHeightPx * collapsibleHeaderAlpha).toInt()
            } else currentOuterLazyListState.firstVisibleItemScrollOffset) - pullThreshold
        }
    }

    val appBarHeaderBackgroundAlphaTarget by remember(
        appBarHeightPx, currentOuterLazyListState, collapsibleHeaderAlpha, nestedState.scrollDirection
    ) {
        val maxAlpha = 1f
        // On the first outer item while collapsing is on: scrolling up inside the header zone
        // fades the app bar in as the header folds, scrolling down stays clear only at offset 0,
        // and no direction leaves it clear. Past the first item it is opaque.
        derivedStateOf {
            if (collapseOnScroll && currentOuterLazyListState.firstVisibleItemIndex == 0) {
                when (nestedState.scrollDirection) {
                    ScrollDirection.Up ->
                        if (currentOuterLazyListState.firstVisibleItemScrollOffset < collapsibleHeaderExpandedHeightPx) {
                            (1 - collapsibleHeaderAlpha).coerceIn(0f, maxAlpha)
                        } else maxAlpha
                    ScrollDirection.Down ->
                        if (currentOuterLazyListState.firstVisibleItemScrollOffset == 0) 0f else maxAlpha
                    ScrollDirection.None -> 0f
                }
            } else maxAlpha
        }
    }

    // Smooths jumps between targets, such as a direction change from Down to None dropping the
    // target from 1 to 0.
    val appBarHeaderBackgroundAlpha: Float by animateFloatAsState(
        targetValue = appBarHeaderBackgroundAlphaTarget,
        animationSpec = tween(300),
        label = "AppBarHeaderBackgroundAlphaAnimation"
    )

    val dynamicAppBarHeaderBackgroundColor by remember(appBarHeaderBackgroundAlpha) {
        derivedStateOf { appBarHeaderBackgroundColor.copy(alpha = appBarHeaderBackgroundAlpha) }
    }

    val collapsibleHeaderAlphaTargetValue by remember(
        currentOuterLazyListState, collapsibleHeaderExpandedHeightPx, collapsibleHeaderAlpha, nestedState.scrollDirection
    ) {
        // Header content follows the fold fraction only while scrolling up on the first outer
        // item; it is fully shown otherwise there, and hidden once the first item has scrolled
        // away.
        derivedStateOf {
            if (currentOuterLazyListState.firstVisibleItemIndex == 0) {
                when (nestedState.scrollDirection) {
                    ScrollDirection.Up -> collapsibleHeaderAlpha.coerceIn(0f, 1f)
                    ScrollDirection.Down, ScrollDirection.None -> 1f
                }
            } else 0f
        }
    }

    val collapsibleHeaderAlphaTarget: Float by animateFloatAsState(
        targetValue = collapsibleHeaderAlphaTargetValue,
        animationSpec = tween(300),
        label = "CollapsibleHeaderAlphaAnimation"
    )

    val collapsibleHeaderBackgroundAlphaTarget by remember(
        currentOuterLazyListState, collapsibleHeaderExpandedHeightPx, collapsibleHeaderAlpha, nestedState.scrollDirection
    ) {
        val maxAlpha = 0.96f
        // Background stays clear while folding inside the header zone and is capped at 0.96. The
        // cap is also used whenever the first item is off screen.
        derivedStateOf {
            if (currentOuterLazyListState.firstVisibleItemIndex == 0) {
                when (nestedState.scrollDirection) {
                    ScrollDirection.Up ->
                        if (currentOuterLazyListState.firstVisibleItemScrollOffset < collapsibleHeaderExpandedHeightPx) {
                            0f
                        } else collapsibleHeaderAlpha.coerceIn(0f, maxAlpha)
                    ScrollDirection.Down ->
                        if (currentOuterLazyListState.firstVisibleItemScrollOffset == 0) 0f else maxAlpha
                    ScrollDirection.None -> 0f
                }
            } else maxAlpha
        }
    }

    val collapsibleHeaderBackgroundAlpha: Float by animateFloatAsState(
        targetValue = collapsibleHeaderBackgroundAlphaTarget,
        animationSpec = tween(300),
        label = "CollapsibleHeaderBackgroundAlphaAnimation"
    )

    val dynamicCollapsibleHeaderBackgroundColor by remember(collapsibleHeaderBackgroundAlpha) {
        derivedStateOf { collapsibleHeaderBackgroundColor.copy(alpha = collapsibleHeaderBackgroundAlpha) }
    }

    val dividerAlphaTarget by remember(
        currentOuterLazyListState, collapsibleHeaderExpandedHeightPx, collapsibleHeaderAlpha, nestedState.scrollDirection
    ) {
        val maxAlpha = 1f
        // Up and Down share one rule: inside the header zone the divider fades in as the header
        // folds (alpha 0.6 gives 0.4); beyond it, or past the first item, the divider is fully
        // opaque.
        derivedStateOf {
            if (currentOuterLazyListState.firstVisibleItemIndex == 0) {
                when (nestedState.scrollDirection) {
                    ScrollDirection.Up, ScrollDirection.Down ->
                        if (currentOuterLazyListState.firstVisibleItemScrollOffset < collapsibleHeaderExpandedHeightPx) {
                            (1 - collapsibleHeaderAlpha).coerceIn(0f, maxAlpha)
                        } else maxAlpha
                    ScrollDirection.None -> 0f
                }
            } else maxAlpha
        }
    }

    val dividerAlpha: Float by animateFloatAsState(
        targetValue = dividerAlphaTarget,
        animationSpec = tween(300),
        label = "CollapsibleHeaderBackgroundAlphaAnimation"
    )

    val dynamicAppBarHeaderDividerColor by remember(dividerAlpha) {
        derivedStateOf { appBarHeaderDividerColor.copy(alpha = dividerAlpha) }
    }

    // The divider is drawn only when showAppBarHeaderDivider is set; this also makes its color
    // transparent when it is not.
    val currentAppBarHeaderDividerColor by remember(hasCollapsibleHeader, collapsibleHeaderAlpha) {
        derivedStateOf {
            if (showAppBarHeaderDivider) dynamicAppBarHeaderDividerColor else Color.Transparent
        }
    }

    // Rebuilt when either list state, nestedState or the collapse limit changes;
    // hasCollapsibleHeader is read through its state on every call.
    val nestedScrollConnection = remember(currentInnerLazyListState, currentOuterLazyListState, nestedState, collapsibleHeaderOffsetLimit) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (!hasCollapsibleHeader || available.y >= 0f) {
                    return Offset.Zero
                }

                // 위로 스크롤하면 헤더를 먼저 접음
                val previousOffset = nestedState.collapsibleHeaderOffset
                // Upward scroll is taken before the child sees it: from offset 0, available -30
                // moves the header to -30 and reports -30 consumed. At -201, the clamp leaves the
                // offset unchanged, so nothing is consumed and the list scrolls.
                val newOffset = (previousOffset + available.y)
                    .coerceIn(collapsibleHeaderOffsetLimit, collapsibleHeaderCollapsedHeightPx)
                nestedState.collapsibleHeaderOffset = newOffset
                return Offset(x = 0f, y = newOffset - previousOffset)
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                // Only leftover downward scroll counts, and only while the outer list shows its
                // first item.
                if (!hasCollapsibleHeader || available.y <= 0f ||
                    currentOuterLazyListState.firstVisibleItemIndex != 0) {
                    return Offset.Zero
                }

                // 목록 최상단에서 남은 스크롤로 헤더를 펼침
                val previousOffset = nestedState.collapsibleHeaderOffset
                // From the -201 limit, a 50 px leftover moves the header to -151 and reports all
                // 50 consumed; at 0 nothing more is taken.
                val newOffset = (previousOffset + available.y)
                    .coerceIn(collapsibleHeaderOffsetLimit, collapsibleHeaderCollapsedHeightPx)
                nestedState.collapsibleHeaderOffset = newOffset
                return Offset(x = 0f, y = newOffset - previousOffset)
            }
        }
    }

    // Without nestedScrollEnabled the connection is never attached, so the header offset stays
    // wherever it was.
    Box(
        modifier = Modifier
            .then(
                if(nestedScrollEnabled) Modifier.nestedScroll(nestedScrollConnection) else Modifier
            )
            .fillMaxSize()
            .windowInsetsPadding(
                WindowInsets.systemBars.only(WindowInsetsSides.Horizontal)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Clearing the overscroll factory removes the stretch or glow effect from the list and the
        // other children inside this block.
        CompositionLocalProvider(
            LocalOverscrollFactory provides null
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .onSizeChanged { size -> contentHeight = density.run { size.height.toDp() } },
                state = currentOuterLazyListState
            ) {
                // Top padding for the body: a 24 dp inset, a 56 dp app bar and a 120 dp header
                // give 200 dp; with no header only 80 dp.
                body(
                    topInsetDp + appBarHeight + if (hasCollapsibleHeader) collapsibleHeaderHeight else 0.dp
                )
            }

            content()

            // Placed after the list and content, so the loader draws above them.
            SSLoadingLottieLayout(
                mutableState = lottieState
            )
        }

        if(hasCollapsibleHeader) {
            // Drawn after the list so it overlays it; a tap clears focus, debounced to 500 ms and
            // without a ripple.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(collapsibleHeaderHeight)
                    .offset(y = collapsibleHeaderOffset)
                    .background(dynamicCollapsibleHeaderBackgroundColor)
                    .debounceClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        debounceTime = 500L,
                        onClick = { focusManager.clearFocus() }
                    )
            ) {
                // Gets the half-visible flag, the animated content alpha and the pull-adjusted
                // pixel offset computed above.
                collapsibleHeader(
                    collapsibleHeaderVisibleFraction,
                    collapsibleHeaderAlphaTarget,
                    offset
                )
            }
        }

        // Drawn after the header and pinned just below the inset, so a folding header slides
        // underneath it. Taps also clear focus.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(appBarHeight)
                .offset(y = topInsetDp)
                .background(dynamicAppBarHeaderBackgroundColor)
                .debounceClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    debounceTime = 500L,
                    onClick = { focusManager.clearFocus() }
                )
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.BottomCenter
            ) {
                appBarHeader()

                if (showAppBarHeaderDivider) {
                    // Thicker on expanded screen types, aligned to the app bar's bottom edge by
                    // the BottomCenter box.
                    HorizontalDivider(
                        thickness = when (screenType) {
                            ScreenType.REGULAR_LANDSCAPE -> 2.dp
                            ScreenType.REGULAR_PORTRAIT -> 2.dp
                            ScreenType.EXPAND_LANDSCAPE -> 3.dp
                            ScreenType.EXPAND_PORTRAIT -> 3.dp
                        },
                        color = currentAppBarHeaderDividerColor
                    )
                }
            }
        }

        // 상단 인셋 영역을 앱바 배경색으로 채움
        if (topInset > 0f) {
            // Drawn last at the Box top, so the status area shares the app bar's animated color.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(topInsetDp)
                    .background(dynamicAppBarHeaderBackgroundColor)
            )
        }
    }
}
