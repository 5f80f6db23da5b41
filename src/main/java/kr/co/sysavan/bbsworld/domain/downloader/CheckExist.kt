/*
 * Checks on the IO dispatcher that a file exists and its byte length equals contentLength.
 */
package kr.co.sysavan.bbsworld.domain.downloader

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SSDownloadManager.checkExist(file: File, contentLength: Long): Boolean =
    withContext(Dispatchers.IO) {
        return@withContext file.exists() && file.length() == contentLength
    }
