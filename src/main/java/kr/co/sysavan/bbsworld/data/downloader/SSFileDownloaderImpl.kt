package kr.co.sysavan.bbsworld.data.downloader

import javax.inject.Inject

import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.domain.downloader.SSFileDownloader

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Passes the call straight to APIService. A null url is passed on as is, not checked here.
 */
class SSFileDownloaderImpl @Inject constructor(
    private val service: APIService
) : SSFileDownloader {
    override suspend fun download(url: String?): Response<ResponseBody> = service.download(url)
}
