/*
 * Scrolls the chip row to a category position once the main list has loaded past it.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.withTimeoutOrNull

suspend fun scrollChipToCategory(
    categoryIndex: Int,
    categoryChipsListState: LazyListState,
    density: Density,
    lazyListState: LazyListState,
    edgePadding: Dp,
) {
    // Gives up silently after one second if the main list never grows beyond categoryIndex.
    withTimeoutOrNull(1000L) {
        awaitTotalItemsAfter(lazyListState, categoryIndex)
    }
        ?: return

    if (categoryIndex > -1) {
        // A negative offset leaves edgePadding of space before the chip.
        val edgePaddingPx: Int = with(density) { edgePadding.toPx() }.toInt()
        categoryChipsListState.animateScrollToItem(
            index = categoryIndex,
            scrollOffset = -edgePaddingPx
        )
    }
}
