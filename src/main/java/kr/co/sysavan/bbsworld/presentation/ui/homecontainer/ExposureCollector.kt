/*
 * Collects lists of visible item indices and sends one exposure log through WebLogger for each
 * newly seen item. The caller owns the two mutable sets and passes them in, so repeated emissions,
 * or several collectors sharing the sets, log each key at most once. In CONTENT_GROUP mode, the
 * group itself is also logged once, under key (0, groupId).
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import kotlinx.coroutines.flow.FlowCollector
import kr.co.sysavan.bbsworld.domain.HomeContainerType
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

class ExposureCollector(
    private val contentList: List<Content>,
    private val contentGroup: ContentGroup,
    private val viewType: HomeContainerType,
    private val sendLogContentGroupIds: MutableSet<Pair<Int, Int>>,
    private val containerId: Int,
    private val sendLogRawIds: MutableSet<Pair<Int, Int>>,
) : FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) {
        // Index 0 and indices past contentList.size are skipped, so only indices 1 to size
        // are logged.
        value.forEach { index ->
            if (index > 0 && index <= contentList.size) {
                val contentGroupId = contentGroup.id
                // Visible item indices are one ahead of their position in contentList
                val content = contentList[index - 1]
                val contentId = content.id

                if (viewType == HomeContainerType.CONTENT_GROUP) {
                    val setKey = 0 to contentGroupId
                    if (!sendLogContentGroupIds.contains(setKey)) {
                        sendLogContentGroupIds.add(setKey)
                        WebLogger.exposedContentGroup(
                            weight = 0,
                            containerId = containerId,
                            contentGroupId = contentGroupId
                        )
                    }
                }

                // The key pairs a list position with a group id, so the same position in different
                // groups is logged separately; for example, index 3 in group 7 gives key (2, 7).
                val setKey = (index - 1) to contentGroupId
                if (!sendLogRawIds.contains(setKey)) {
                    sendLogRawIds.add(setKey)
                    WebLogger.exposedRaw(
                        weight = if (viewType == HomeContainerType.CONTENT_GROUP) index else index - 1,
                        containerId = containerId,
                        rawId = contentId,
                        contentType = content.type,
                        sourcePage = "home",
                    )
                }
            }
        }
    }
}
