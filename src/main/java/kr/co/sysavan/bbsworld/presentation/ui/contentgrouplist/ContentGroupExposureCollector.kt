package kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

internal class ContentGroupExposureCollector(
    private val contentGroupListSize: Int,
    private val headerColumns: Int,
    private val normalColumns: Int,
    private val contentGroupList: SnapshotStateList<ContentGroup>,
    private val sendLogContentGroupIds: MutableSet<Int>,
) : FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) {
        value.forEach { lineIndex ->
            if (contentGroupListSize > 0) {
                // The first line holds headerColumns groups, every following line holds normalColumns groups.
                val fromIndex = if (lineIndex == 0) {
                    0
                } else {
                    (lineIndex - 1) * normalColumns + headerColumns
                }
                val toIndex = if (lineIndex == 0) {
                    minOf(headerColumns, contentGroupListSize) - 1
                } else {
                    minOf(lineIndex * normalColumns + headerColumns, contentGroupListSize) - 1
                }
                for (index in fromIndex..toIndex) {
                    val id = contentGroupList[index].id
                    // Each content group is logged only once.
                    if (!sendLogContentGroupIds.contains(id)) {
                        sendLogContentGroupIds.add(id)
                        // The line index, not the group's list index, is passed as the position.
                        WebLogger.exposedContentGroup(lineIndex, contentGroupId = id)
                    }
                }
            }
        }
    }
}
