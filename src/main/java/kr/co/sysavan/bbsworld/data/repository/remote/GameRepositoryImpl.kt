/*
 * Fetches one game from the remote API as a cold Flow, so a request is sent each time the flow is
 * collected. The request carries the session tokens, the device id and the language and resolution
 * cached at construction, and the outcome becomes a mapped Game, an HTTP error with its status or
 * a failure message.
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

import kr.co.sysavan.bbsworld.data.api.mapper.GameMapper
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.data.util.DisplayUtil
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.game.Game
import kr.co.sysavan.bbsworld.domain.repository.remote.GameRepository

class GameRepositoryImpl @Inject constructor(
    val context: Context,
    private val membershipConfig: SSMembershipConfig,
    private val service: APIService,
) : GameRepository {
    // Java reports Indonesian with the legacy code "in"; the server expects "id".
    private val language: String = if (Locale.getDefault().language == "in") "id" else Locale.getDefault().language
    /**
     * Resolution is read only once, when the repository is built, so later display changes never
     * reach requests made by this instance; the same holds for the language above.
     */
    private val resolution: String = DisplayUtil.getResolution(context)

    override suspend fun getGame(
        id: Int,
        cursor: String?,
        searchText: String?,
    ): Flow<Response<Game>> = flow {
        // The access token is fetched by a call on each collection, and rgToken and deviceId are
        // read at that moment too, so every request uses current membership values.
        service.getGame(
            accessToken = membershipConfig.getAccessToken(),
            id = id,
            language = language,
            resolution = resolution,
            rgToken = membershipConfig.rgToken,
            cursor = cursor,
            deviceId = membershipConfig.deviceId
        ).suspendOnSuccess {
            val game = GameMapper.toGameModel(data)
            emit(Response.Success(game))
        }.suspendOnError {
            // A reply with an error status carries its numeric code plus the status name, e.g. a
            // 404 yields code 404.
            emit(Response.Error(statusCode.code, statusCode.name))
        }.suspendOnException {
            // A null exception message becomes "unknown", so Failure always holds text.
            emit(Response.Failure(message ?: "unknown"))
        }
    }.flowOn(Dispatchers.IO)
}
