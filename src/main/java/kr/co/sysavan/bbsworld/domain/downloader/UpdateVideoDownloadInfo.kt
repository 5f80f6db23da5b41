/*
 * Forwards id and the info string unchanged to downloadRepository, returning nothing.
 */
package kr.co.sysavan.bbsworld.domain.downloader

suspend fun SSDownloadManager.updateVideoDownloadInfo(id: Int, info: String) {
    downloadRepository.updateVideoDownloadInfo(id, info)
}
