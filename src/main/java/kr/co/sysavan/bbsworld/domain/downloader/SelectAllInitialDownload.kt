/*
 * Delegates to the manager's downloadRepository, returning whatever its selectAllInitialDownload
 * call yields.
 */
package kr.co.sysavan.bbsworld.domain.downloader

suspend fun SSDownloadManager.selectAllInitialDownload() = downloadRepository.selectAllInitialDownload()
