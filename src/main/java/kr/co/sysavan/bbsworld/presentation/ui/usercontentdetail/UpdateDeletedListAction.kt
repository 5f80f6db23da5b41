/*
 * Syncs deletion selection: it recomputes selectedAll, then sets each item in every typed list to
 * SELECT or NONE, and sends an event only when notify is true.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import kr.co.sysavan.bbsworld.domain.DownloadCheckType

class UpdateDeletedListAction(private val viewModel: UserContentGroupDetailViewModel, private val notify: Boolean) {
    suspend operator fun invoke() {
        // GAME items are not counted. An ALL list of 5 items with 2 GAME gives 3, so a deleteList
        // of size 3 sets selectedAll. With no ALL list the total is null and selectedAll is false.
        val totalCount = viewModel.typedContentList["ALL"]?.filter { it.type != "GAME" }?.size
        val selectCount = viewModel.deleteList.size
        viewModel.selectedAll = totalCount == selectCount
        viewModel.typedContentList.forEach { (_, list) ->
            list.forEach { item ->
                if (viewModel.deleteList.contains(item.id)) {
                    item.status = DownloadCheckType.SELECT
                } else {
                    // Unselected items become NONE, which also replaces any DOWNLOADED status.
                    item.status = DownloadCheckType.NONE
                }
            }
        }
        if (notify) {
            viewModel.sendEvent(
                UserContentGroupDetailScreenEvent.UpdateDownloadList(
                    viewModel.typedContentList,
                    viewModel.selectedAll,
                    viewModel.deleteList.size
                )
            )
        }
    }
}
