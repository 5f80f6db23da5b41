/*
 * Fetches a video's details or its download data from the remote API and converts the result into
 * a domain Response. Each method returns a cold flow. When the flow is collected, it sends the
 * stored access token, rgToken and device id, plus a resolution fixed at construction. It then
 * turns the ApiResponse variant into Success, Error or Failure and emits that single value, doing
 * the request and the mapping on Dispatchers.IO.
 */
package kr.co.sysavan.bbsworld.data.repository.remote

import android.content.Context

import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.retrofit.statusCode

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import kr.co.sysavan.bbsworld.data.api.mapper.VideoMapper
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.data.util.DisplayUtil
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.video.Video
import kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload
import kr.co.sysavan.bbsworld.domain.repository.remote.VideoRepository

class VideoRepositoryImpl @Inject constructor(
    val context: Context,
    private val membershipConfig: SSMembershipConfig,
    private val service: APIService
) : VideoRepository {

    /**
     * Computed once from the injected context when the repository is created, so both requests
     * send this same value for the object's whole lifetime.
     */
    private val resolution: String = DisplayUtil.getResolution(context = context)

    override suspend fun getVideo(
        id: Int,
        contentLocale: String?,
        cursor: String?
    ): Flow<Response<Video>> =
        flow {
            // Runs only on collection, so the access token is read at that moment; a null cursor
            // or locale is passed through unchanged.
            val result =
                service.getVideo(
                    accessToken = membershipConfig.getAccessToken(),
                    id = id,
                    language = contentLocale,
                    resolution = resolution,
                    rgToken = membershipConfig.rgToken,
                    cursor = cursor,
                    deviceId = membershipConfig.deviceId
                )

            when (result) {
                is ApiResponse.Success -> {
                    // The mapper turns the response body into the domain Video model.
                    emit(Response.Success(value = VideoMapper.toVideoModel(result.data)))
                }

                is ApiResponse.Failure.Error -> {
                    // An HTTP error response becomes an Error carrying the status code's number
                    // and its name as message; the body is not read.
                    emit(Response.Error(code = result.statusCode.code, message = result.statusCode.name))
                }

                is ApiResponse.Failure.Exception -> {
                    // An exception result has no status code, so only its message is kept, falling
                    // back to "unknown" when null.
                    emit(Response.Failure(message = result.message ?: "unknown"))
                }
            }
        }.flowOn(Dispatchers.IO)

    override suspend fun videoDownload(
        id: Int,
        contentLocale: String?
    ): Flow<Response<VideoDownload>> =
        flow {
            val result =
                service.videoDownload(
                    accessToken = membershipConfig.getAccessToken(),
                    id = id,
                    language = contentLocale,
                    resolution = resolution,
                    rgToken = membershipConfig.rgToken,
                    deviceId = membershipConfig.deviceId
                )

            when (result) {
                is ApiResponse.Success -> {
                    // Same mapping as getVideo; only the mapper differs.
                    emit(Response.Success(value = VideoMapper.toVideoDownloadModel(result.data)))
                }

                is ApiResponse.Failure.Error -> {
                    emit(Response.Error(code = result.statusCode.code, message = result.statusCode.name))
                }

                is ApiResponse.Failure.Exception -> {
                    emit(Response.Failure(message = result.message ?: "unknown"))
                }
            }
        }.flowOn(Dispatchers.IO)
}
