/*
 * Fetches one user content group detail from the remote API and exposes it as a Flow of the domain
 * Response type. Credentials come from the membership config, while language and screen resolution
 * are fixed for each instance. The call's ApiResponse becomes Success with the mapped model, Error
 * with the HTTP status code and name, or Failure with the exception message. The work runs on the
 * IO dispatcher.
 */
package kr.co.sysavan.bbsworld.data.repository.remote

import android.content.Context
import com.skydoves.sandwich.retrofit.statusCode
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnException
import com.skydoves.sandwich.suspendOnSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kr.co.sysavan.bbsworld.data.api.mapper.UserContentGroupDetailMapper
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.data.util.DisplayUtil
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.usercontentgroup.UserContentGroupDetail
import kr.co.sysavan.bbsworld.domain.repository.remote.UserContentGroupDetailRepository
import java.util.Locale
import javax.inject.Inject

class UserContentGroupDetailRepositoryImpl @Inject constructor(
    context: Context,
    private val membershipConfig: SSMembershipConfig,
    private val service: APIService,
) : UserContentGroupDetailRepository {
    // Java reports Indonesian with the legacy code "in"; the server expects "id".
    private val language: String = if (Locale.getDefault().language == "in") "id" else Locale.getDefault().language
    /**
     * Language and resolution are read once at construction, so this instance does not see a later
     * locale or display change.
     */
    private val resolution: String = DisplayUtil.getResolution(context)

    override suspend fun getUserContentGroupDetail(
        contentGroupType: String,
        contentType: String
    ): Flow<Response<UserContentGroupDetail>> {
        // The flow is cold: the request runs each time the flow is collected, not when this method
        // is called, so the access token is read fresh every time.
        return flow<Response<UserContentGroupDetail>> {
            val response = service.getContent(
                accessToken = membershipConfig.getAccessToken(),
                contentGroupType = contentGroupType,
                contentType = contentType,
                language = language,
                resolution = resolution,
                rgToken = membershipConfig.rgToken,
                deviceId = membershipConfig.deviceId,
            )
            response.suspendOnSuccess {
                UserContentGroupDetailMapper.toModel(data).also {
                    emit(Response.Success(it))
                }
            }
            response.suspendOnError {
                emit(Response.Error(this.statusCode.code, this.statusCode.name))
            }
            response.suspendOnException {
                // A null exception message becomes "unknown", so Failure always gets a string.
                emit(Response.Failure(this.message ?: "unknown"))
            }
        }.flowOn(Dispatchers.IO)

    }
}
