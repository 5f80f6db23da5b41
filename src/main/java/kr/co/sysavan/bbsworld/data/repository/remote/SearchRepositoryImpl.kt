/*
 * Runs a keyword search against the remote API and exposes the outcome as a single-emission Flow
 * of Response. The request is built from the stored access token, rgToken and device id plus the
 * environment name, language and resolution captured at construction, and SearchMapper converts a
 * successful body.
 */
package kr.co.sysavan.bbsworld.data.repository.remote

import android.content.Context
import com.skydoves.sandwich.retrofit.statusCode
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnException
import com.skydoves.sandwich.suspendOnSuccess
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kr.co.sysavan.bbsworld.data.api.mapper.SearchMapper
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.data.util.DisplayUtil
import kr.co.sysavan.bbsworld.domain.Environment
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.search.Search
import kr.co.sysavan.bbsworld.domain.repository.remote.SearchRepository

class SearchRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val membershipConfig: SSMembershipConfig,
    private val service: APIService
): SearchRepository {

    private val environment = Environment.PRODUCTION

    /**
     * Evaluated once when the repository is created, so a locale switch at runtime is not
     * reflected until a new instance exists; the legacy Java code "in" is sent as "id".
     */
    private val language =
        if (Locale.getDefault().language == "in") "id" else Locale.getDefault().language
    private val resolution = DisplayUtil.getResolution(context)

    override suspend fun getSearch(
        type: String,
        offset: Int,
        limit: Int,
        keyword: String?
    ): Flow<Response<Search>> = flow {
        // A null keyword is passed through unchanged as the search parameter.
        service.getSearch(
            accessToken = membershipConfig.getAccessToken(),
            environment = environment.name,
            language = language,
            resolution = resolution,
            rgToken = membershipConfig.rgToken,
            search = keyword,
            deviceId = membershipConfig.deviceId
        ).suspendOnSuccess {
            emit(Response.Success(SearchMapper.toModel(data)))
        }.suspendOnError {
            // HTTP error replies keep their numeric code and status name.
            emit(Response.Error(statusCode.code, statusCode.name))
        }.suspendOnException {
            // Thrown exceptions, such as connectivity failures, are reported as Failure, with
            // "unknown" when there is no message.
            emit(Response.Failure(message ?: "unknown"))
        }

    }.flowOn(Dispatchers.IO)

}
