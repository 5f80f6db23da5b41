/*
 * Watches the list layout and turns each snapshot into the indices of items more than half inside
 * the viewport. Each changed index list is handed to ExposedContainerCollector for exposure
 * logging. Collection runs until the calling coroutine is cancelled.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.math.max
import kotlin.math.min

internal suspend inline fun collectExposedContainers(
    lazyListState: LazyListState,
    sendLogContainerIds: MutableSet<Pair<Int, Int>>,
    homeContainerState: State<HomeContainerScreenState>,
) {
    snapshotFlow {
        with(lazyListState.layoutInfo) {
            val start = viewportStartOffset
            val end = viewportEndOffset
            // Keep items with more than half of their size inside the viewport
            visibleItemsInfo.filter {
                // E.g. offset -40, size 100, viewport 0..800: min(60, 800) - max(-40, 0) = 60 >
                // 50, so the item is kept.
                min(it.offset + it.size, end) - max(it.offset, start) > it.size / 2
            }.map { it.index }
        }
    }.distinctUntilChanged()
        .collect(
            ExposedContainerCollector(sendLogContainerIds, homeContainerState)
        )
}
