/*
 * Collects the content-group detail response into the view model's type list and per-type content
 * lists, marks items whose video download has finished, and reports the outcome as a screen event.
 * Each branch ends by clearing viewModel.isFetch. The Initialized event is sent only after the
 * download marks are applied, so the screen gets lists that already carry DOWNLOADED statuses.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.toMutableStateList
import kotlinx.coroutines.flow.FlowCollector
import kr.co.sysavan.bbsworld.domain.DownloadCheckType
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.usercontentgroup.UserContentGroupDetail

class GetContentCollector(
    private val viewModel: UserContentGroupDetailViewModel,
    private val contentType: String
) : FlowCollector<Response<UserContentGroupDetail>> {
    override suspend fun emit(value: Response<UserContentGroupDetail>) {
        when (value) {
            is Response.Success -> {
                // Server-provided types take priority. With types [VIDEO, AUDIO] and contentType
                // VIDEO, the contents are stored under VIDEO. With no types but some contents, a
                // single ALL type is created. If both are empty, the existing lists are left
                // untouched.
                if (value.value.contentTypes.isNotEmpty()) {
                    viewModel.contentTypeList =
                        value.value.contentTypes.toMutableStateList()
                    viewModel.typedContentList[contentType] =
                        value.value.contents.toMutableStateList()
                } else if (value.value.contents.isNotEmpty()) {
                    viewModel.contentTypeList = mutableStateListOf("ALL")
                    viewModel.typedContentList["ALL"] = value.value.contents.toMutableStateList()
                }
                // An item becomes DOWNLOADED only when a download with the same id has COMPLETED
                // status. Item 7 with an unfinished download keeps its current status, since
                // nothing is reset here.
                val downloadList = viewModel.downloadManager.selectAllVideoDownload()
                viewModel.typedContentList.forEach { (key, content) ->
                    content.forEach { item ->
                        if (downloadList.firstOrNull { downloadItem -> downloadItem.id == item.id && downloadItem.downloadStatus == DownloadStatus.COMPLETED } != null) {
                            item.status = DownloadCheckType.DOWNLOADED
                        }
                    }
                    viewModel.typedContentList[key] =
                        content
                }
                viewModel.sendEvent(
                    UserContentGroupDetailScreenEvent.Initialized(
                        viewModel.contentTypeList,
                        viewModel.typedContentList,
                        viewModel.membershipConfig.likeContentCount
                    )
                )
                viewModel.isFetch = false
            }

            is Response.Error -> {
                // Codes 402 and 403 send AuthFail; any other code sends the generic Fail.
                when (value.code) {
                    402, 403 -> {
                        viewModel.sendEvent(UserContentGroupDetailScreenEvent.AuthFail)
                    }

                    else -> {
                        viewModel.sendEvent(UserContentGroupDetailScreenEvent.Fail)
                    }
                }
                viewModel.isFetch = false
            }

            else -> {
                viewModel.sendEvent(UserContentGroupDetailScreenEvent.Fail)
                viewModel.isFetch = false
            }
        }
    }
}
