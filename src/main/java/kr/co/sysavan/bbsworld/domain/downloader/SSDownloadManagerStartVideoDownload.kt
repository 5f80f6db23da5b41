/*
 * Downloads each video in the list as a Flow of Status events, working through SSDownloadManager.
 * For each video id, initializeVideoDownload is called, then the item at index 0 of
 * manager.extendDownloadItems is fetched, written to its localPath and removed, until the list is
 * empty. At that point Completed is emitted and the video's status is stored with
 * manager.updateAt. Request exceptions, unsuccessful responses, null bodies and copy errors raise
 * manager.tryCount and retry the same item. Once tryCount reaches retryCount, Fail leaves the
 * outer loop.
 */
package kr.co.sysavan.bbsworld.domain.downloader

import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.FlowCollector
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun FlowCollector<Status>.startVideoDownload(manager: SSDownloadManager, downloadList: List<Int>, from: String) {
    // Any failure outside the per-item error handling ends the download silently.
    runCatching {
        // Shared by every item and video, so the throttle on progress events carries across files.
        var lastNotify = System.currentTimeMillis()
        outer@ for(videoId in downloadList) {
            manager.initializeVideoDownload(videoId)

            while(true) {

                // An empty item list means this video is finished, so the next video id starts.
                if (manager.extendDownloadItems.size <= 0) {
                    emit(Status.Completed)
                    manager.updateVideoDownloadStatus(videoId, DownloadStatus.COMPLETED.ordinal, manager.updateAt)
                    break
                }

                val videoItem = manager.extendDownloadItems[0]
                val id = videoItem.id
                val url = videoItem.url
                val localPath = videoItem.localPath
                val localFile = File(localPath)
                // Too many retries stops the whole download.
                if (manager.tryCount >= manager.retryCount) {
                    emit(Status.Fail(id))
                    break@outer
                }
                val localParentFile = localFile.parentFile
                // A null parent, meaning a bare file name, is skipped by the safe call.
                if( localParentFile  == null || !localParentFile.exists() ) {
                    localParentFile?.mkdirs()
                }

                val response : Response<ResponseBody>
                try {
                    response = manager.downloader.download(url)
                } catch ( e: Exception ) {
                    emit(Status.ResponseError(id, e.toString()))
                    manager.tryCount++
                    continue
                }
                // The item stays at index 0, so the next pass retries the same URL.
                if(!response.isSuccessful) {
                    emit(Status.ResponseFail(id, response.code(), response.message()))
                    manager.tryCount++
                    continue
                }
                val body = response.body()
                // Retried without emitting any status.
                if(body == null) {
                    manager.tryCount++
                    continue
                }
                // OkHttp returns -1 when the length is unknown, so the size check below then fails
                // and the file is downloaded again.
                val contentLength = body.contentLength()
                // 서버에서 받은 파일과 로컬 파일의 사이즈가 같다면.
                if(contentLength == localFile.length()) {
                    // Closed here because the body is never read on this path.
                    body.close()
                    emit(Status.AlreadyDownloaded)
                    manager.extendDownloadItems.removeAt(0)
                    continue
                }
                try {
                    body.byteStream().use { inputStream ->
                        FileOutputStream(localFile).use { outputStream ->
                            val data = ByteArray(8192)
                            var total : Long = 0
                            // The file is truncated when opened, so progress counts the bytes
                            // read from the body, up to its contentLength.
                            var count: Int
                            while ( inputStream.read( data, 0, data.size ).also { count = it } != -1 ) {
                                total += count
                                outputStream.write(data, 0, count)
                                // Only items with isDownloadRecord report progress, and only when
                                // more than 1 ms has passed since the last report.
                                if( videoItem.isDownloadRecord ) {
                                    val currentTime = System.currentTimeMillis()
                                    if (currentTime - lastNotify > 1) {
                                        emit(Status.Downloading(id, from, total, contentLength))
                                        lastNotify = currentTime
                                    }
                                }
                            }
                            outputStream.flush()
                        }
                    }
                } catch (e: Exception) {
                    emit(Status.ResponseError(id, e.toString()))
                    manager.tryCount++
                    continue
                }
                // Removed only after a full copy, so a failed copy retries the same item.
                manager.extendDownloadItems.removeAt(0)
            }
        }
        // Also reached after break@outer, so Finish follows Fail.
        emit(Status.Finish)
    }
}
