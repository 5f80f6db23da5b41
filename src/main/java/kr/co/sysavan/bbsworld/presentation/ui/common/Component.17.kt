package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

fun Modifier.customPagerTabIndicatorOffset(
        pagerState: PagerState,
        tabPositions: List<TabPosition>
) = composed {
    // Early return if there are no pages
    if (pagerState.pageCount == 0) {
        return@composed this
    }
    // min clamps a page beyond the last tab to the last tab, e.g. 3 tabs and page 5 use index 2.
    val currentTabPosition = tabPositions[min(tabPositions.lastIndex, pagerState.currentPage)]
    // Calculate the offset and width for the indicator
    val indicatorOffset: Dp
    val indicatorWidth: Dp

    val nextTabPosition = tabPositions.getOrNull(pagerState.currentPage)
    if (nextTabPosition != null) {
        // Interpolate towards the tab of the current page by the scroll fraction
        val rangeOffset = abs(pagerState.currentPage - pagerState.currentPage)
        // max keeps the divisor at least 1, and abs makes the fraction non-negative whichever way
        // the page is swiped.
        val snapEffect = abs(pagerState.currentPageOffsetFraction / max(rangeOffset, 1))

        indicatorOffset = lerp(currentTabPosition.left, nextTabPosition.left, snapEffect)

        // Interpolate width between two tabs
        indicatorWidth =
                lerp(currentTabPosition.width, nextTabPosition.width, snapEffect).absoluteValue
    } else {
        // No tab for the current page, use the clamped tab as is
        indicatorOffset = currentTabPosition.left
        indicatorWidth = currentTabPosition.width
    }

    // Apply the calculated properties to the modifier
    fillMaxWidth()
            .wrapContentSize(Alignment.BottomStart, unbounded = false)
            .offset(x = indicatorOffset, y = 0.dp)
            .width(indicatorWidth)
            .clip(RoundedCornerShape(2.dp))
}

/**
 * Keeps the interpolated width from being negative before it reaches width().
 */
private val Dp.absoluteValue: Dp
    get() = Dp(value = abs(value))

/**
 * Order matters and items are compared with ==, and lists of different size are never equal.
 */
fun List<*>.deepEquals(other: List<*>): Boolean {
    if (size == other.size) {
        return mapIndexed { index, any -> any == other[index] }.all { isEqual -> isEqual }
    }
    return false
}

@Composable
fun LazyGridState.OnChangeVisibleItem(onChange: (List<LazyGridItemInfo>) -> Unit = {}) {
    val currentVisibleItem = layoutInfo.visibleItemsInfo
    // The effect restarts whenever the visible item list changes, and an empty list is skipped.
    LaunchedEffect(currentVisibleItem) {
        if (currentVisibleItem.isNotEmpty()) {
            onChange(currentVisibleItem)
        }
    }
}

@Composable
fun LazyGridState.OnBottomReached(loadMore: () -> Unit) {

    // Remember a derived state for calculating when the bottom of the list is reached
    val shouldLoadMore = remember {
        // derivedStateOf makes readers update only when this boolean flips, not on every scroll
        // frame.
        derivedStateOf {
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            if (lastVisibleItem == null) {
                // An empty or not yet laid out grid counts as reaching the bottom, so the first
                // load is requested.
                true
            } else {
                lastVisibleItem.index == layoutInfo.totalItemsCount - 1
            }
        }
    }
    LaunchedEffect(shouldLoadMore) {
        // snapshotFlow emits only on change, so loadMore runs once each time this becomes true,
        // not while the bottom stays visible.
        snapshotFlow { shouldLoadMore.value }
                .collect {
                    // if should load more, then invoke loadMore
                    if (!it) return@collect
                    loadMore()
                }
    }
}

@Composable
fun PagerState.OnChangePage(onChange: (currentPage: Int) -> Unit = {}) {
    // Also fires once with the initial page.
    LaunchedEffect(currentPage) { onChange(currentPage) }
}
