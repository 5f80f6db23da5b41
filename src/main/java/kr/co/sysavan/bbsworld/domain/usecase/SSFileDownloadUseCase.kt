/*
 * Collects URL strings in a per-instance list and starts a download through the injected
 * downloader, returning its raw Retrofit response with an OkHttp body.
 */
package kr.co.sysavan.bbsworld.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kr.co.sysavan.bbsworld.domain.downloader.SSFileDownloader
import okhttp3.ResponseBody
import retrofit2.Response

class SSFileDownloadUseCase @Inject constructor(
    private val downloader: SSFileDownloader
) {
    /**
     * Duplicates are kept because a plain list is used.
     */
    private val urls = mutableListOf<String>()

    fun addUrl(url: String) {
        urls.add(url)
    }

    suspend fun startDownload(): Response<ResponseBody> = coroutineScope {
        downloader.download("https://cdn.example/stage/bbsw_splash_sample_EN_5a5398ea89.png")
    }
}
