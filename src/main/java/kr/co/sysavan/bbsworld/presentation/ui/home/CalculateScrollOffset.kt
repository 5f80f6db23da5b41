package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Density

/**
 * Pixel offset of the chip at index in the chip row, or 0 while it is not laid out.
 */
internal fun calculateScrollOffset(listState: LazyListState, density: Density, index: Int): Int =
    listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }?.offset ?: 0
