/*
 * Handles the response to a download request. On success it appends the download id to the
 * caller-owned validDownloadList and stores a VideoDownloadInfo row through the view model's
 * download manager, tagged with this collector's contentLocale.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import kotlinx.coroutines.flow.FlowCollector
import kr.co.sysavan.bbsworld.data.database.mapper.DownloadMapper
import kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload

class StartDownloadCollector(
    private val validDownloadList: MutableList<Int>,
    private val viewModel: UserContentGroupDetailViewModel,
    private val contentLocale: String
) : FlowCollector<Response<VideoDownload>> {
    override suspend fun emit(value: Response<VideoDownload>) {
        when (value) {
            is Response.Success -> {
                val id = value.value.id
                val url = value.value.url
                // The whole VideoDownload response is serialized to JSON and kept as the row's
                // info, alongside its id and url.
                val json = DownloadMapper.convertToJson(value.value)
                // The id is appended before the insert call, so it stays in the shared list even
                // if the insert throws.
                validDownloadList.add(id)
                viewModel.downloadManager.insertVideoDownload(
                    VideoDownloadInfo(
                        id = id,
                        url = url,
                        info = json,
                        contentLocale = contentLocale
                    )
                )
            }

            is Response.Error -> {
                // Only code 402 sends UnavailableItem. Other errors and non-Success responses are
                // ignored.
                when (value.code) {
                    402 -> {
                        viewModel.sendEvent(UserContentGroupDetailScreenEvent.UnavailableItem)
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }
}
