/*
 * Forwards id, the downloadStatus code and updateAt unchanged to downloadRepository, returning
 * nothing.
 */
package kr.co.sysavan.bbsworld.domain.downloader

suspend fun SSDownloadManager.updateVideoDownloadStatus(id: Int, downloadStatus: Int, updateAt: String) {
    downloadRepository.updateVideoDownloadStatus(id, downloadStatus, updateAt)
}
