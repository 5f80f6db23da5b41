/*
 * Reads back the stored video download record matching the given item's id.
 */
package kr.co.sysavan.bbsworld.domain.downloader

import kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo

private suspend fun SSDownloadManager.loadVideoDownload(item: VideoDownloadInfo): VideoDownloadInfo{
    return downloadRepository.selectVideoDownload(item.id)
}
