/*
 * Loads the parent board from the remote API as a cold Flow that emits one Response each time it
 * is collected. Each collection reads the access token, rg token and device id from
 * SSMembershipConfig and passes them to the service. The Sandwich outcome becomes Success via
 * ParentBoardMapper, Error with the HTTP status, or Failure with the exception message. flowOn
 * moves the config reads, the network call and the mapping onto the IO dispatcher.
 */
package kr.co.sysavan.bbsworld.data.repository.remote

import com.skydoves.sandwich.retrofit.statusCode
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnException
import com.skydoves.sandwich.suspendOnSuccess
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kr.co.sysavan.bbsworld.data.api.mapper.ParentBoardMapper
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.parentboard.ParentBoard
import kr.co.sysavan.bbsworld.domain.repository.remote.ParentBoardRepository

class ParentBoardRepositoryImpl @Inject constructor(
    private val membershipConfig: SSMembershipConfig,
    private val service: APIService,
) : ParentBoardRepository {

    /**
     * The language is normalized as in the initial repository: the legacy "in" becomes "id", and
     * other codes pass through. It is computed once at construction.
     */
    val locale = if (Locale.getDefault().language == "in") "id"
    else Locale.getDefault().language

    private val timezoneOffset: Int
        get() {
            val tz = TimeZone.getDefault()
            return tz.rawOffset / (60 * 1000) + tz.rawOffset % (60 * 1000)
        }

    override suspend fun getParentBoard(): Flow<Response<ParentBoard>> {
        return flow {
            val accessToken = membershipConfig.getAccessToken()
            val rgToken = membershipConfig.rgToken
            val deviceId = membershipConfig.deviceId

            val result = service.getParentBoard(
                accessToken = accessToken,
                rgToken = rgToken,
                deviceId = deviceId,
            )

            result.suspendOnSuccess {
                val data = ParentBoardMapper.toModel(this.data)
                emit(Response.Success(data))
            }.suspendOnError {
                emit(Response.Error(statusCode.code, statusCode.name))
            }.suspendOnException {
                // If the exception has no message, "unknown" is used, so Failure never carries
                // null.
                emit(Response.Failure(this.message ?: "unknown"))
            }
        }.flowOn(Dispatchers.IO)
    }

}
