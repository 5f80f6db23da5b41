/*
 * Deletes one video's folder under video/<id> and, only if that succeeded, removes its record
 * through deleteVideoDownload.
 */
package kr.co.sysavan.bbsworld.domain.downloader

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SSDownloadManager.deleteDownload(id: Int) {
    withContext(Dispatchers.IO) {
        val path = File(downloadFullLocalPath("video/$id"))
        // 비디오 전부 삭제
        if (path.deleteRecursively()) {
            deleteVideoDownload(id)
        }
    }
}
