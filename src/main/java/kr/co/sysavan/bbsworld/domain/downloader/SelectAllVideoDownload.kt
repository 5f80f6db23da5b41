/*
 * Delegates to the manager's downloadRepository, returning whatever its selectAllVideoDownload
 * call yields.
 */
package kr.co.sysavan.bbsworld.domain.downloader

suspend fun SSDownloadManager.selectAllVideoDownload() = downloadRepository.selectAllVideoDownload()
