/*
 * Loads the home screen's containers as a cold Flow, so a request is sent each time the flow is
 * collected. The request is built from the caller's display filters, the session values from
 * membership config and settings fixed at construction. The result is emitted as one Response: a
 * mapped list on success, the HTTP status on an error reply, or a message on an exception. The
 * request and the emits run on the IO dispatcher, while collectors still receive values on their
 * own context.
 */
package kr.co.sysavan.bbsworld.data.repository.remote

import android.content.Context

import com.skydoves.sandwich.retrofit.statusCode
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnException
import com.skydoves.sandwich.suspendOnSuccess

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import kr.co.sysavan.bbsworld.data.api.mapper.HomeContainerMapper
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.data.util.DisplayUtil
import kr.co.sysavan.bbsworld.domain.Environment
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.homecontainer.HomeContainer
import kr.co.sysavan.bbsworld.domain.repository.remote.HomeContainerRepository

class HomeContainerRepositoryImpl @Inject constructor(
    context: Context,
    private val membershipConfig: SSMembershipConfig,
    private val service: APIService,
) : HomeContainerRepository {
    /**
     * The environment is fixed for every instance and is sent to the server by its enum name, not
     * as a separate value.
     */
    private val environment = Environment.PRODUCTION
    // Java reports Indonesian with the legacy code "in"; the server expects "id".
    private val language: String = if (Locale.getDefault().language == "in") "id" else Locale.getDefault().language
    /**
     * Language and resolution are computed only once here, so a locale or display change after
     * injection is not reflected until a new instance is created.
     */
    private val resolution: String = DisplayUtil.getResolution(context)

    override suspend fun getHomeContainer(
        orientation: String?,
        contentType: String?,
        thumbnailType: String?,
    ): Flow<Response<List<HomeContainer>>> = flow {
        // The orientation, contentType and thumbnailType arguments are passed through unchanged,
        // including when they are null, so any defaults are left to the API service.
        service.getHomeContainer(
            accessToken = membershipConfig.getAccessToken(),
            environment = environment.name,
            language = language,
            orientation = orientation,
            resolution = resolution,
            rgToken = membershipConfig.rgToken,
            contentType = contentType,
            thumbnailType = thumbnailType,
            deviceId = membershipConfig.deviceId
        ).suspendOnSuccess {
            // HomeContainerMapper converts the raw body into the domain list before it leaves the
            // data layer.
            val homecontainers = HomeContainerMapper.toModel(data)
            emit(Response.Success(homecontainers))
        }.suspendOnError {
            emit(Response.Error(statusCode.code, statusCode.name))
        }.suspendOnException {
            // An exception with a null message is reported as "unknown".
            emit(Response.Failure(message ?: "unknown"))
        }
    }.flowOn(Dispatchers.IO)
}
