package kr.co.sysavan.bbsworld.domain.downloader

import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Streaming
import retrofit2.http.Url

interface SSFileDownloader {

    @Streaming
    @Headers("Ignore-Logging: true")
    @GET
    suspend fun download(@Url url: String): Response<ResponseBody>

    /**
     * Downloads url into a temporary file named after filename, next to localPath, and moves it to
     * localPath once complete. Emits Downloading while bytes arrive, then Success, or Error with
     * the HTTP status or the exception text. deleteFile removes any file already at localPath
     * first, so the download starts from zero.
     */
    fun setDownloadData(
        url: String,
        localPath: String,
        deleteFile: Boolean,
        filename: String
    ): Flow<Status>

    /**
     * The length the server reports for url, or -1 when it is unknown or the request fails.
     */
    suspend fun getDownloadFileTotalSize(url: String): Long

    /**
     * The length of the file at localPath, or 0 when there is none.
     */
    fun getDownloadFileLocalSize(localPath: String): Long

    /**
     * Deletes the temporary files of downloads that did not complete.
     */
    fun deleteTemporaryFiles()
}
