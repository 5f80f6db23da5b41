/*
 * Fetches the popup list from the remote API and exposes it as a Flow of Response values. Each
 * request carries the stored access token, rgToken and device id, plus the environment name,
 * language and screen resolution fixed when the repository is built, and PopupMapper turns the
 * payload into domain models.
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
import kr.co.sysavan.bbsworld.data.api.mapper.PopupMapper
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.data.util.DisplayUtil
import kr.co.sysavan.bbsworld.domain.Environment
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.popup.Popup
import kr.co.sysavan.bbsworld.domain.repository.remote.PopupRepository

class PopupRepositoryImpl @Inject constructor(
    @ApplicationContext context: Context,
    private val membershipConfig: SSMembershipConfig,
    private val service: APIService
) : PopupRepository {

    /**
     * Always PRODUCTION here; its enum name is the string sent as the environment parameter.
     */
    private val environment = Environment.PRODUCTION

    // Java reports Indonesian with the legacy code "in"; the server expects "id".
    val language =
        if (Locale.getDefault().language == "in") "id" else Locale.getDefault().language
    /**
     * Read once from the application context at construction, so later display changes are not
     * picked up.
     */
    private val resolution = DisplayUtil.getResolution(context)

    /**
     * Cold flow: each collection issues a fresh request and emits exactly one Response, running on
     * the IO dispatcher.
     */
    override suspend fun getPopup(): Flow<Response<List<Popup>>> = flow {
        service.getPopup(
            accessToken = membershipConfig.getAccessToken(),
            environment = environment.name,
            language = language,
            resolution = resolution,
            rgToken = membershipConfig.rgToken,
            deviceId = membershipConfig.deviceId
        ).suspendOnSuccess {
                emit(Response.Success(PopupMapper.toModel(data)))
            }
            .suspendOnError {
                // A non-2xx reply becomes Response.Error with the numeric HTTP code and its status
                // name.
                emit(Response.Error(statusCode.code, statusCode.name))
            }
            .suspendOnException {
                // Network or parsing exception; a null message falls back to "unknown".
                emit(Response.Failure(message ?: "unknown"))
            }

    }.flowOn(Dispatchers.IO)
}
