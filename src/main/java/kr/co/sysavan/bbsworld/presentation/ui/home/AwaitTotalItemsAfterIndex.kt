/*
 * Suspends until the list layout holds more than index items, then returns that item count.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

suspend fun awaitTotalItemsAfterIndex(
    lazyListState: LazyListState,
    index: Int,
): Int =
    snapshotFlow { lazyListState.layoutInfo.totalItemsCount }
        .first { it > index }
