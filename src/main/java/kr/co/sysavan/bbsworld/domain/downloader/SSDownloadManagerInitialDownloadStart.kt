/*
 * Drains the head of the initial download queue one item at a time. An item whose file already
 * checks out is dropped; otherwise it is fetched through the downloader and streamed to its local
 * path. A failed response, a missing body or a thrown exception bumps the shared tryCount and
 * leaves the item at the head, so it is retried.
 */
package kr.co.sysavan.bbsworld.domain.downloader

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

private suspend fun SSDownloadManager.initialDownloadStart() {
    // tryCount is never reset between items, so retryCount limits failures across the whole queue;
    // with retryCount 3, two failures on one item and one on the next end the loop.
    while (baseDownloadItems.size > 0 && tryCount < retryCount) {
        val item = baseDownloadItems[0]
        val url = item.url
        val id: String = item.id
        val localPath = item.localPath
        val file = File(localPath)
        val length: Long = item.contentLength
        val parentFile = file.parentFile

        if (parentFile == null || !parentFile.exists()) {
            // When parentFile is null the safe call does nothing and the file is written relative
            // to the working directory.
            file.parentFile?.mkdirs()
        }
        if (checkExist(file, length)) {
            baseDownloadItems.removeAt(0)
        } else {
            try {
                val body = downloader.download(url)
                if (!body.isSuccessful) {
                    // continue skips removeAt, so the same head item is requested again on the
                    // next pass.
                    tryCount++
                    continue
                }
                if (body.body() != null) {
                    val bodyContentLength: Long = body.body()!!.contentLength()
                    // The server-reported length is stored under the item id before any bytes are
                    // copied.
                    updateInitialDownloadContentLength(id, bodyContentLength)
                    val inputStream = body.body()!!.byteStream()
                    val downloadedFile = try {
                        FileOutputStream(file)
                    } catch (e: IOException) {
                        // The input stream is closed here because the finally block below is not
                        // reached when opening the output fails.
                        inputStream.close()
                        throw e
                    }

                    try {
                        val contentLength = if (file.exists()) {
                            file.length()
                        } else {
                            0L
                        }

                        downloadedFile.use {
                            val data = ByteArray(16 * 1024)
                            var progress: Int

                            while ((inputStream.read(data, contentLength.toInt(), data.size)
                                    .also { progress = it }) != -1
                            ) {
                                downloadedFile.write(data, 0, progress)
                            }

                            downloadedFile.flush()
                        }
                    } catch (e: IOException) {
                        // I/O failures while copying count as a failed try; the item stays queued
                        throw e
                    } finally {
                        inputStream.close()
                        downloadedFile.close()
                    }
                    // The item leaves the queue only after a full copy and flush.
                    baseDownloadItems.removeAt(0)
                } else {
                    tryCount++
                }
            } catch (e: Exception) {
                tryCount++
            }
        }
    }
}
