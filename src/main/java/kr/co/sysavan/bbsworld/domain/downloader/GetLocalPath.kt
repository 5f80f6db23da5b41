/*
 * Returns localPath only when checkExist finds the file present with exactly contentLength bytes,
 * otherwise an empty string.
 */
package kr.co.sysavan.bbsworld.domain.downloader

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SSDownloadManager.getLocalPath(localPath: String, contentLength: Long): String = withContext(Dispatchers.IO) {
    val file = File(localPath)
    if (checkExist(file, contentLength)) {
        return@withContext localPath
    } else {
        return@withContext ""
    }
}
