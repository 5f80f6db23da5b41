/*
 * Adds up the byte length of every file beneath the video folder and reports it in megabytes.
 */
package kr.co.sysavan.bbsworld.domain.downloader

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SSDownloadManager.getDownloadVideoSize(): Float = withContext(Dispatchers.IO) {
    val path = File(downloadFullLocalPath("video"))
    val sizeMB = path.walkTopDown()
        .filter { it.isFile }
        .map { it.length() }
        .sum()
        .toFloat()
        .div(1024 * 1024)
    return@withContext sizeMB
}
