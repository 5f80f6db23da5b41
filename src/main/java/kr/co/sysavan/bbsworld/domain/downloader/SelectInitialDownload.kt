/*
 * Passes the string id straight to downloadRepository and returns its result unchanged.
 */
package kr.co.sysavan.bbsworld.domain.downloader

suspend fun SSDownloadManager.selectInitialDownload(id: String) = downloadRepository.selectInitialDownload(id)
