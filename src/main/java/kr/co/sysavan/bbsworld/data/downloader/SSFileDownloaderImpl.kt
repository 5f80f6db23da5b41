/*
 * Downloads a URL to local storage through APIService and reports progress as a cold Flow of
 * Status values. setDownloadData streams the body into a sibling temporary file, emits Downloading
 * as the whole percentage rises, renames the file onto its final path and ends with Success. An
 * HTTP failure or any thrown exception ends the flow with a single Error instead. The
 * temporaryFiles set is the only state shared across calls: each flow registers its file before
 * writing and unregisters it after the rename, and deleteTemporaryFiles removes whatever is still
 * registered.
 */
package kr.co.sysavan.bbsworld.data.downloader

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.domain.downloader.SSFileDownloader
import kr.co.sysavan.bbsworld.domain.downloader.Status

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Passes download straight to APIService and writes files through a temporary file, so a
 * download that breaks off never leaves a partial file at its final path.
 */
class SSFileDownloaderImpl @Inject constructor(
    private val service: APIService
) : SSFileDownloader {
    companion object {
        /**
         * Appended to the filename argument rather than to the last segment of localPath, so
         * filename "a.mp4" gives "a.mp4.download".
         */
        private const val TEMPORARY_FILE_SUFFIX = ".download"
    }

    /**
     * Temporary files written and not yet moved to their final path.
     */
    private val temporaryFiles = mutableSetOf<File>()

    override suspend fun download(url: String): Response<ResponseBody> = service.download(url)

    /**
     * Downloading is emitted each time the whole percentage changes, or once when the server
     * gives no length.
     */
    override fun setDownloadData(
        url: String,
        localPath: String,
        deleteFile: Boolean,
        filename: String
    ): Flow<Status> = flow {
        // flowOn below runs this whole block, including the blocking reads and writes, on
        // Dispatchers.IO whatever the collector's context.
        val file = File(localPath)
        // Placed in the target's own directory so the closing renameTo stays within one directory.
        val temporaryFile = File(file.parentFile, filename + TEMPORARY_FILE_SUFFIX)
        file.parentFile?.mkdirs()
        // Without deleteFile an old temporary file is still replaced, because FileOutputStream
        // opens without append.
        if (deleteFile) {
            file.delete()
            temporaryFile.delete()
        }

        val response = service.download(url)
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            response.errorBody()?.close()
            emit(Status.Error("HTTP ${response.code()} ${response.message()}"))
            return@flow
        }

        // Registered only after a usable response, so the HTTP failure path above leaves nothing
        // for deleteTemporaryFiles.
        synchronized(temporaryFiles) { temporaryFiles.add(temporaryFile) }
        // contentLength is -1 when the server sends no length, which sends progress to the fixed 0
        // below.
        val totalSize = body.contentLength()
        var currentSize = 0L
        var lastProgress = -1
        body.use {
            it.byteStream().use { inputStream ->
                FileOutputStream(temporaryFile).use { outputStream ->
                    val data = ByteArray(8192)
                    var count: Int
                    while (inputStream.read(data).also { read -> count = read } != -1) {
                        outputStream.write(data, 0, count)
                        currentSize += count
                        // Integer division truncates: with totalSize 50000, the first 8192 bytes
                        // give 819200 / 50000 = 16, and no new value is emitted until currentSize
                        // reaches 8500.
                        val progress = if (totalSize > 0) (currentSize * 100 / totalSize).toInt() else 0
                        if (progress != lastProgress) {
                            lastProgress = progress
                            emit(
                                Status.Downloading(
                                    id = 0,
                                    from = "",
                                    currentSize = currentSize,
                                    totalSize = totalSize,
                                    progress = progress,
                                    localPath = localPath
                                )
                            )
                        }
                    }
                    outputStream.flush()
                }
            }
        }

        // A failed rename throws so the catch below emits Error; the temporary file then stays
        // registered.
        if (!temporaryFile.renameTo(file)) {
            throw IOException("cannot move $temporaryFile to $file")
        }
        synchronized(temporaryFiles) { temporaryFiles.remove(temporaryFile) }
        emit(Status.Success(filename, totalSize, currentSize, localPath))
    }.catch {
        emit(Status.Error(it.toString()))
    }.flowOn(Dispatchers.IO)

    /**
     * Reads only the headers of a streamed GET; the body is closed unread.
     */
    override suspend fun getDownloadFileTotalSize(url: String): Long = withContext(Dispatchers.IO) {
        try {
            val response = service.download(url)
            // Sizes come from a full GET: the body is closed to release the connection, and a
            // missing body or an IOException yields -1, as an unknown length does.
            response.errorBody()?.close()
            response.body()?.use { it.contentLength() } ?: -1L
        } catch (e: IOException) {
            -1L
        }
    }

    /**
     * File.length returns 0 when nothing exists at localPath.
     */
    override fun getDownloadFileLocalSize(localPath: String): Long = File(localPath).length()

    override fun deleteTemporaryFiles() {
        // Locked on the same set the flows use, since they add and remove entries from IO threads.
        synchronized(temporaryFiles) {
            temporaryFiles.forEach { it.delete() }
            temporaryFiles.clear()
        }
    }
}
