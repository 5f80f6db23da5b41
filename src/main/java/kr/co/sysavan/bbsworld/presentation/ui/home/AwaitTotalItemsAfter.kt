/*
 * Suspends until the list layout reports more items than categoryIndex, then returns that first
 * qualifying totalItemsCount.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

suspend fun awaitTotalItemsAfter(
    lazyListState: LazyListState,
    categoryIndex: Int,
): Int =
    snapshotFlow { lazyListState.layoutInfo.totalItemsCount }
        .first { it > categoryIndex }
