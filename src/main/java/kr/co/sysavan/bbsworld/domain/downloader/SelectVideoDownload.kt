/*
 * Passes the Int id straight to downloadRepository and returns its result unchanged.
 */
package kr.co.sysavan.bbsworld.domain.downloader

suspend fun SSDownloadManager.selectVideoDownload(id: Int) = downloadRepository.selectVideoDownload(id)
