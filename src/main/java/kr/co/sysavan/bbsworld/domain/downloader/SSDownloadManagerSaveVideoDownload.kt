/*
 * Writes the given video download record through the repository's insert call.
 */
package kr.co.sysavan.bbsworld.domain.downloader

import kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo

private suspend fun SSDownloadManager.saveVideoDownload(item: VideoDownloadInfo) {
    downloadRepository.insertVideoDownload(item)
}
