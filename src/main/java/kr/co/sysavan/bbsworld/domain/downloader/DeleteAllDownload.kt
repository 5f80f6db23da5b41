/*
 * Removes all downloaded videos by turning each subdirectory name under the video folder into an
 * id for deleteDownload.
 */
package kr.co.sysavan.bbsworld.domain.downloader

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SSDownloadManager.deleteAllDownload() {
    withContext(Dispatchers.IO) {
        val path = File(downloadFullLocalPath("video"))
        val idList = path.walkBottomUp()
            .filter { it.isDirectory }
            .filter { it.isDirectory && it.name != "video" }
            .map { it.name.toInt() }
            .toList()

        idList.forEach {
            deleteDownload(it)
        }
    }
}
