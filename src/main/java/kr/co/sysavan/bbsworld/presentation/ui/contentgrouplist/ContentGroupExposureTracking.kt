/*
 * Watches a LazyListState and hands the indices of mostly visible items to
 * ContentGroupExposureCollector. snapshotFlow reruns its block whenever the layout info it reads
 * changes. distinctUntilChanged lets the collector run only when the visible index list differs.
 * The call suspends until the caller's coroutine is cancelled.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.distinctUntilChanged
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup

internal suspend fun collectContentGroupExposure(
    lazyListState: LazyListState,
    contentGroupListSize: Int,
    headerColumns: Int,
    normalColumns: Int,
    contentGroupList: SnapshotStateList<ContentGroup>,
    sendLogContentGroupIds: MutableSet<Int>,
) {
    snapshotFlow {
        val layoutInfo = lazyListState.layoutInfo
        val viewportStartOffset = layoutInfo.viewportStartOffset
        val viewportEndOffset = layoutInfo.viewportEndOffset

        // Indices of the items of which more than half is inside the viewport.
        layoutInfo.visibleItemsInfo
            .filter { itemInfo ->
                val itemSize = itemInfo.size
                // This is the item's length clipped to the viewport. For example, a viewport of
                // 0..1000 and an item at 900 with size 200 give 1000 - 900 = 100, which is not >
                // 100, so exactly half does not count.
                val itemExposureSize = minOf(itemInfo.offset + itemSize, viewportEndOffset) -
                    maxOf(itemInfo.offset, viewportStartOffset)
                itemExposureSize > itemSize / 2
            }
            .map { it.index }
    }.distinctUntilChanged().collect(
        ContentGroupExposureCollector(
            contentGroupListSize = contentGroupListSize,
            headerColumns = headerColumns,
            normalColumns = normalColumns,
            contentGroupList = contentGroupList,
            sendLogContentGroupIds = sendLogContentGroupIds,
        ),
    )
}
