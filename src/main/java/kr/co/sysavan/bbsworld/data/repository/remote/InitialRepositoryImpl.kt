/*
 * Fetches the app's initial data from the remote API and exposes it as a cold Flow that emits one
 * Response each time it is collected. The device language and the stored device id go to the
 * service. The Sandwich result becomes Success (mapped through InitialMapper), Error (HTTP status
 * code and name) or Failure.
 */
package kr.co.sysavan.bbsworld.data.repository.remote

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
import kr.co.sysavan.bbsworld.data.api.mapper.InitialMapper
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.initial.Initial
import kr.co.sysavan.bbsworld.domain.repository.remote.InitialRepository

class InitialRepositoryImpl @Inject constructor(
    private val membershipConfig: SSMembershipConfig,
    private val service: APIService,
) : InitialRepository {

    /**
     * Locale can report Indonesian under the legacy code "in", so it is rewritten to "id"; any
     * other language, such as "ko", passes through unchanged. It is read once per instance, so a
     * later locale change is not picked up.
     */
    private val language = if (Locale.getDefault().language == "in") "id"
    else Locale.getDefault().language

    override suspend fun initialize(): Flow<Response<Initial>> {
        return flow {

            val accessToken = membershipConfig.getAccessToken()
            val deviceId = membershipConfig.deviceId

            val result = service.initialize(
                language = language,
                deviceId = deviceId
            )

            // Only one of the three handlers matches a given result, so each collection emits
            // exactly one Response.
            result.suspendOnSuccess {
                val data = InitialMapper.toModel(this.data)
                emit(Response.Success(data))
            }.suspendOnError {
                emit(Response.Error(statusCode.code, statusCode.name))
            }.suspendOnException {
                // The exception's details are dropped here and a fixed message is emitted instead.
                emit(Response.Failure("Failure"))
            }
        }.flowOn(Dispatchers.IO)
    }
}
