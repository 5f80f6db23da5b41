/*
 * Forwards id and contentLength unchanged to downloadRepository, returning nothing to callers.
 */
package kr.co.sysavan.bbsworld.domain.downloader

suspend fun SSDownloadManager.updateInitialDownloadContentLength(id: String, contentLength: Long) {
    downloadRepository.updateInitialDownloadContentLength(id, contentLength)
}
