/*
 * Loads the signed-in user's profile as a Flow of the domain Response type. It first calls sync
 * and then userMe with the same credentials. Only the userMe result is mapped and emitted, as
 * Success, as Error with the status code and name, or as Failure with the exception message. The
 * work runs on the IO dispatcher.
 */
package kr.co.sysavan.bbsworld.data.repository.remote

import com.skydoves.sandwich.retrofit.statusCode
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnException
import com.skydoves.sandwich.suspendOnSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kr.co.sysavan.bbsworld.data.api.mapper.UserMeMapper
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.userme.UserMe
import kr.co.sysavan.bbsworld.domain.repository.remote.UserMeRepository
import javax.inject.Inject

class UserMeRepositoryImpl @Inject constructor(
    private val membershipConfig: SSMembershipConfig,
    private val service: APIService,
) : UserMeRepository {
    override suspend fun userMe(): Flow<Response<UserMe>> {
        return flow<Response<UserMe>> {
            // Credentials are read once per collection, so sync and userMe are sent the same
            // token, rgToken and device id.
            val accessToken = membershipConfig.getAccessToken()
            val rgToken = membershipConfig.rgToken
            val deviceId = membershipConfig.deviceId
            // The value sync returns is not checked; userMe is requested whatever it returns.
            service.sync(
                accessToken = accessToken,
                rgToken = rgToken,
                deviceId = deviceId,
            )
            val response = service.userMe(
                accessToken = accessToken,
                rgToken = rgToken,
                deviceId = deviceId,
            )
            response.suspendOnSuccess {
                UserMeMapper.toModel(data).also {
                    emit(Response.Success(it))
                }
            }
            response.suspendOnError {
                // statusCode is the HTTP status of the error response: code is its number, for
                // example 404, and name is its enum name.
                emit(Response.Error(this.statusCode.code, this.statusCode.name))
            }
            response.suspendOnException {
                emit(Response.Failure(this.message ?: "unknown"))
            }
        }.flowOn(Dispatchers.IO)
    }
}
