/*
 * Fetches one content group's detail from the remote API and exposes it as a cold Flow of the
 * domain Response type. Environment, language and resolution are fixed when the instance is built.
 * Membership values are read each time the flow is collected. The sandwich ApiResponse is then
 * translated into Success, Error or Failure. The raw-menus variant sends no request.
 */
package kr.co.sysavan.bbsworld.data.repository.remote

import android.content.Context
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.retrofit.statusCode
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kr.co.sysavan.bbsworld.data.api.mapper.ContentGroupDetailMapper
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.data.util.DisplayUtil
import kr.co.sysavan.bbsworld.domain.Environment
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.contentgroup.ContentGroupDetail
import kr.co.sysavan.bbsworld.domain.repository.remote.ContentGroupDetailRepository

class ContentGroupDetailRepositoryImpl @Inject constructor(
    private val context: Context,
    private val membershipConfig: SSMembershipConfig,
    private val service: APIService,
) : ContentGroupDetailRepository {
    /**
     * Fixed to PRODUCTION, and only its enum name reaches the request.
     */
    private val environment: Environment = Environment.PRODUCTION

    // Map the legacy Indonesian language code "in" to "id".
    private val language: String = Locale.getDefault()
        .language
        .takeUnless { it == "in" }
        ?: "id"
    /**
     * Computed once from the context at construction, like language, so later locale or display
     * changes are not picked up by this instance.
     */
    private val resolution: String = DisplayUtil.getResolution(context)

    override suspend fun getContentGroupDetail(
        id: Int,
        contentType: String?
    ): Flow<Response<ContentGroupDetail>> {
        return flow {
            // Runs again on every collection, on Dispatchers.IO because of flowOn, so the access
            // token, rgToken and deviceId are read fresh each time.
            val apiResponse = service.getContentGroupDetail(
                accessToken = membershipConfig.getAccessToken(),
                id = id,
                environment = environment.name,
                language = language,
                resolution = resolution,
                rgToken = membershipConfig.rgToken,
                contentType = contentType,
                deviceId = membershipConfig.deviceId,
            )
            when (apiResponse) {
                is ApiResponse.Success -> {
                    val data = ContentGroupDetailMapper.toModel(apiResponse.data)
                    emit(Response.Success(data))
                }
                is ApiResponse.Failure.Error -> {
                    // A payload that is not a retrofit2.Response throws IllegalArgumentException,
                    // which ends the flow with an exception instead of emitting an Error.
                    // Otherwise the HTTP code and the status enum's name become the Error; for
                    // example, a 404 reply gives code 404.
                    val statusCode = ((apiResponse.payload as? retrofit2.Response<*>)
                        ?: throw IllegalArgumentException("You can access the `payload` only for the encapsulated ApiResponse.Failure.Error using the Response class."))
                        .statusCode.code
                    val errorMessage = ((apiResponse.payload as? retrofit2.Response<*>)
                        ?: throw IllegalArgumentException("You can access the `payload` only for the encapsulated ApiResponse.Failure.Error using the Response class."))
                        .statusCode.name
                    emit(Response.Error(statusCode, errorMessage))
                }
                is ApiResponse.Failure.Exception -> {
                    // A throwable with no message is reported as "unknown".
                    val errorMessage = apiResponse.message ?: "unknown"
                    emit(Response.Failure(errorMessage))
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    // Always emits a failure.
    override suspend fun getContentGroupDetailRawMenus(
        id: Int,
        contentGroup: Int,
        contentType: String,
        start: Int,
        limit: Int
    ): Flow<Response<ContentGroupDetail>> {
        // None of the parameters are used and no request is sent.
        return flow {
            emit(Response.Failure("unknown"))
        }.flowOn(Dispatchers.IO)
    }
}
