package kr.co.sysavan.bbsworld.domain.downloader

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

}
