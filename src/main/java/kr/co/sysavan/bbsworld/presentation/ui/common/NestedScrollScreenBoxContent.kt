/*
 * Lays out a screen whose body is an outer lazy column, padded at the top for the safe area, the
 * app bar and the collapsible header. A bottom menu is pinned at the bottom, and a Lottie-animated
 * scroll-to-top button sits in the bottom-end corner. The menu writes its measured height into
 * bottomMenuHeight, and the button reads that state to stay above the menu. Clicking the button
 * scrolls the lists back to the top. The animation's onFinishOnce callback launches
 * hideLottieState on the given coroutine scope.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.ScreenType

/**
 * The outer list state drives the body column, while the inner list state is only scrolled by the
 * top button here.
 */
@Composable
private fun BoxScope.NestedScrollScreenBoxContent(
    appBarHeaderHeight: Dp,
    screenType: ScreenType,
    nestedState: NestedScrollState,
    collapsibleHeaderHeight: Dp,
    density: Density,
    body: LazyListScope.(Dp) -> Unit,
    bottomMenu: @Composable () -> Unit,
    bottomMenuHeight: MutableState<Dp>,
    safeDrawingTop: Dp,
    coroutineScope: CoroutineScope,
    categoryChipsListState: LazyListState,
    headerBackgroundImage: String,
    hasCollapsibleHeader: State<Boolean>,
    currentOuterLazyListState: LazyListState,
    currentInnerLazyListState: LazyListState,
    lottieState: MutableState<LottieState>
) {
    // Launches hideLottieState on the caller's coroutine scope, not inline in the callback.
    val onLottieClick: () -> Unit = {
        coroutineScope.launch {
            hideLottieState(lottieState)
        }
    }

    // The scroll direction is set to None synchronously, before the coroutine starts.
    val onScrollToTopClick: () -> Unit = {
        nestedState.scrollDirection = ScrollDirection.None
        coroutineScope.launch {
            // With no header image, the chip row scrolls first. animateScrollToItem suspends, so
            // the inner list starts only after the chips finish, and only if a collapsible header
            // exists.
            if (headerBackgroundImage.isEmpty()) {
                categoryChipsListState.animateScrollToItem(0)
                if (hasCollapsibleHeader.value) {
                    currentInnerLazyListState.animateScrollToItem(0)
                }
            } else {
                // NOTE 가장 위로 이동
                currentInnerLazyListState.requestScrollToItem(0)
                // requestScrollToItem does not suspend, so the inner and outer lists both jump to
                // item 0 without animation.
                currentOuterLazyListState.requestScrollToItem(0)
            }
        }
    }


    // Top padding stacks the safe area, app bar and collapsible header, for example 24 + 56 + 100
    // = 180 dp, so the first body item starts below them.
    Box(modifier = Modifier.fillMaxSize()) {
        // NOTE body text 의 padding 을 위해 width 를 측정
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
            content = {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        top = safeDrawingTop + appBarHeaderHeight + collapsibleHeaderHeight
                    ),
                    state = currentOuterLazyListState,
                    content = {
                        body(maxWidth)
                    },
                )
            }
        )

        // NOTE bottom menu 의 높이를 측정하여 top 버튼 위치에 반영
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .onGloballyPositioned {
                    // The height arrives in pixels and is converted with the given density, for
                    // example 168 px at density 2.625 is 64 dp. Writing the state recomposes the
                    // button's bottom padding.
                    bottomMenuHeight.value = with(density) { it.size.height.toDp() }
                }
        ) {
            bottomMenu.invoke()
        }
    }

    // This box is a sibling aligned in the caller's BoxScope. Because it is placed after the
    // content box, it draws above the list and the menu.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .align(Alignment.BottomEnd)
            .padding(
                end = when (screenType) {
                    // These when expressions list every ScreenType and have no else branch, so a
                    // new screen type needs a case in each one.
                    ScreenType.REGULAR_LANDSCAPE -> 36.dp
                    ScreenType.REGULAR_PORTRAIT -> 32.dp
                    ScreenType.EXPAND_LANDSCAPE -> 40.dp
                    ScreenType.EXPAND_PORTRAIT -> 40.dp
                },
                // NOTE 하단 여백 + bottom menu 가 차지하는 높이
                bottom = when (screenType) {
                    // The margin is added to the measured menu height, for example
                    // REGULAR_PORTRAIT 32 dp plus a 64 dp menu gives 96 dp.
                    ScreenType.REGULAR_LANDSCAPE -> 36.dp
                    ScreenType.REGULAR_PORTRAIT -> 32.dp
                    ScreenType.EXPAND_LANDSCAPE -> 40.dp
                    ScreenType.EXPAND_PORTRAIT -> 40.dp
                } + bottomMenuHeight.value
            )
    ) {
        // A click scrolls to top. When the disappear animation has played, onLottieClick hides the
        // button.
        SwitchStatefulLottieAnimation(
            lottieState = lottieState.value,
            firstResource = "common_btn_top_appear.json",
            secondResource = "common_btn_top_disappear.json",
            modifier = Modifier.size(
                when (screenType) {
                    // The size depends only on regular versus expanded, not on orientation.
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 68.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 96.dp
                }
            ),
            scale = ContentScale.FillBounds,
            onClick = onScrollToTopClick,
            onFinishOnce = onLottieClick
        )
    }
}
