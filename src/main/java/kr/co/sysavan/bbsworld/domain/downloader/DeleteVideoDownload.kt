/*
 * Deletes the record for an id through downloadRepository on the IO dispatcher and returns its Int
 * result.
 */
package kr.co.sysavan.bbsworld.domain.downloader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SSDownloadManager.deleteVideoDownload(id: Int): Int =
    withContext(Dispatchers.IO) { downloadRepository.deleteVideoDownload(id) }
