/*
 * Loads the list of content groups from the remote API as a cold Flow of the domain Response type,
 * mapping the success body with ContentGroupMapper. Locale, resolution and environment are settled
 * once when the instance is built, while membership credentials are read on every collection.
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
import kr.co.sysavan.bbsworld.data.api.mapper.ContentGroupMapper
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.data.util.DisplayUtil
import kr.co.sysavan.bbsworld.domain.Environment
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup
import kr.co.sysavan.bbsworld.domain.repository.remote.ContentGroupListRepository

class ContentGroupListRepositoryImpl @Inject constructor(
    context: Context,
    private val membershipConfig: SSMembershipConfig,
    private val service: APIService,
) : ContentGroupListRepository {
    private val environment: Environment = Environment.PRODUCTION

    // Map the legacy Indonesian language code "in" to "id".
    private val language: String = Locale.getDefault()
        .language
        .takeUnless { it == "in" }
        ?: "id"
    /**
     * The context is used only here and is not stored as a property of this instance.
     */
    private val resolution: String = DisplayUtil.getResolution(context)

    override suspend fun getContentGroupList(
        thumbnailType: String?,
    ): Flow<Response<List<ContentGroup>>> {
        return flow {
            // thumbnailType may be null and is passed as given; the call is made again on each
            // collection, on Dispatchers.IO.
            val resp = service.getContentGroupList(
                accessToken = membershipConfig.getAccessToken(),
                environment = environment.name,
                language = language,
                resolution = resolution,
                rgToken = membershipConfig.rgToken,
                thumbnailType = thumbnailType,
                deviceId = membershipConfig.deviceId,
            )
            when (resp) {
                is ApiResponse.Success -> {
                    val data = ContentGroupMapper.toContentGroupModel(resp.data)
                    emit(Response.Success(data))
                }
                is ApiResponse.Failure.Error -> {
                    // Both reads cast the same payload; a non-Response payload throws
                    // IllegalArgumentException out of the flow rather than emitting an Error.
                    val statusCode = ((resp.payload as? retrofit2.Response<*>)
                        ?: throw IllegalArgumentException("You can access the `payload` only for the encapsulated ApiResponse.Failure.Error using the Response class."))
                        .statusCode.code
                    val errorMessage = ((resp.payload as? retrofit2.Response<*>)
                        ?: throw IllegalArgumentException("You can access the `payload` only for the encapsulated ApiResponse.Failure.Error using the Response class."))
                        .statusCode.name
                    emit(Response.Error(statusCode, errorMessage))
                }
                is ApiResponse.Failure.Exception -> {
                    // Exceptions without a message collapse to the same "unknown" text as the
                    // detail repository uses.
                    val errorMessage = resp.message ?: "unknown"
                    emit(Response.Failure(errorMessage))
                }
            }
        }.flowOn(Dispatchers.IO)
    }
}
