/*
 * Handles a chip tap by marking the selection immediately, then scrolling the main list to that
 * category.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.withTimeoutOrNull

suspend fun selectAndScrollChip(
    categories: List<Triple<Int, String, String>>,
    index: Int,
    lazyListState: LazyListState,
    collapsibleHeaderOffset: Int,
    isChipClick: MutableState<Boolean>,
    currentSelectedHomeContainerIndex: MutableIntState,
) {
    // Raised first so ChipSelectionCollector does not overwrite this selection while the list
    // scrolls.
    isChipClick.value = true
    currentSelectedHomeContainerIndex.intValue = categories[index].first

    // On timeout the selection stays changed, but the list does not scroll.
    withTimeoutOrNull(1000L) {
        awaitTotalItemsAfterIndex(lazyListState, categories[index].first)
    }
        ?: return

    // Scrolls to the category id as an item index, the same index the wait checked.
    lazyListState.animateScrollToItem(categories[index].first, -collapsibleHeaderOffset)
}
