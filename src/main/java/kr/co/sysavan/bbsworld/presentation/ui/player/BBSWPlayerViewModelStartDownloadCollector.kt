/*
 * Records the result of a download request. On success it adds the returned id to the caller's
 * validDownloadList. It then stores a VideoDownloadInfo holding the url, the whole response
 * serialized to JSON by DownloadMapper, and the given contentLocale through the view model's
 * download manager. An Error with code 402 sends UnavailableItem, and all other errors and
 * response types are ignored.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import kotlinx.coroutines.flow.FlowCollector
import kr.co.sysavan.bbsworld.data.database.mapper.DownloadMapper
import kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload

internal class BBSWPlayerViewModelStartDownloadCollector(
    private val validDownloadList: MutableList<Int>,
    private val viewModel: BBSWPlayerViewModel,
    private val contentLocale: String
) : FlowCollector<Response<VideoDownload>> {
    override suspend fun emit(value: Response<VideoDownload>) {
        if (value is Response.Success) {
            val contentId = value.value.id
            val videoDownloadSource = value.value.url
            val videoDownloadProgramData = DownloadMapper.convertToJson(value.value)
            // The id is added before insertVideoDownload runs, so it is already in the list even
            // if the insert then fails.
            validDownloadList.add(value.value.id)
            viewModel.downloadManager.insertVideoDownload(
                download = VideoDownloadInfo(
                    id = contentId,
                    url = videoDownloadSource,
                    info = videoDownloadProgramData,
                    contentLocale = contentLocale
                )
            )
        } else if (value is Response.Error) {
            // Only code 402 is mapped to an event.
            when (value.code) {
                402 -> {
                    viewModel.sendEvent(
                        BBSWPlayerScreenEvent.UnavailableItem
                    )
                }
            }
        }
    }
}
