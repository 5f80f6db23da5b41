/*
 * Turns like and unlike actions on content groups and on single content items into cold flows of
 * domain responses. Each of the four methods sends one API call with the current access token,
 * rgToken and device id from membershipConfig. It then wraps the result in a Response: Success
 * with a mapped Like, Error with the HTTP status, or Failure with an exception message. The
 * request runs only when a flow is collected, and again on every collection.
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
import kr.co.sysavan.bbsworld.data.api.mapper.LikeMapper
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.like.Like
import kr.co.sysavan.bbsworld.domain.repository.remote.LikeRepository

/**
 * Holds no state of its own between calls, so the four methods can run at the same time in any
 * order.
 */
class LikeRepositoryImpl @Inject constructor(
    private val membershipConfig: SSMembershipConfig,
    private val service: APIService,
) : LikeRepository {

    // Java reports Indonesian as the legacy code "in"; map it to "id"
    val locale: String = if (Locale.getDefault().language == "in") "id" else Locale.getDefault().language
    /**
     * Read once when the repository is built. All four calls read membershipConfig.rgToken
     * again on every request.
     */
    val rgToken = membershipConfig.rgToken

    /**
     * Emits exactly one value per collection, because the sandwich ApiResponse is exactly one of
     * success, error or exception, and each handler below runs only for its own case.
     */
    override suspend fun likeContentGroup(id: Int): Flow<Response<Like>> = flow {
        val response = service.likeContentGroup(
            accessToken = membershipConfig.getAccessToken(),
            id = id,
            rgToken = membershipConfig.rgToken,
            deviceId = membershipConfig.deviceId
        )
        response.suspendOnSuccess {
            // The mapper gets the raw response body and builds the Like model that callers
            // receive.
            val like = LikeMapper.toLikeModel(data = this.data)
            emit(Response.Success(like))
        }
        response.suspendOnError {
            // A server reply of 404 emits Error(404, "NotFound"), taking the code and the enum
            // name from the sandwich StatusCode.
            val errorCode = this.statusCode.code
            val errorMessage = this.statusCode.name
            emit(Response.Error(errorCode, errorMessage))
        }
        response.suspendOnException {
            // Covers network or parsing exceptions. An exception with no message still emits a
            // Failure, with the text "unknown".
            val exceptionMessage = this.message ?: "unknown"
            emit(Response.Failure(exceptionMessage))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Same three-way handling as likeContentGroup, but for the unlike call on a content group.
     */
    override suspend fun unlikeContentGroup(id: Int): Flow<Response<Like>> = flow {
        val response = service.unlikeContentGroup(
            accessToken = membershipConfig.getAccessToken(),
            id = id,
            rgToken = membershipConfig.rgToken,
            deviceId = membershipConfig.deviceId
        )
        response.suspendOnSuccess {
            val like = LikeMapper.toLikeModel(data = this.data)
            emit(Response.Success(like))
        }
        response.suspendOnError {
            val errorCode = this.statusCode.code
            val errorMessage = this.statusCode.name
            emit(Response.Error(errorCode, errorMessage))
        }
        response.suspendOnException {
            val exceptionMessage = this.message ?: "unknown"
            emit(Response.Failure(exceptionMessage))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Targets a single content item rather than a group. The handling of success, error and
     * exception is the same as for groups.
     */
    override suspend fun likeContent(id: Int): Flow<Response<Like>> = flow {
        val response = service.likeContent(
            accessToken = membershipConfig.getAccessToken(),
            id = id,
            rgToken = membershipConfig.rgToken,
            deviceId = membershipConfig.deviceId
        )
        response.suspendOnSuccess {
            val like = LikeMapper.toLikeModel(data = this.data)
            emit(Response.Success(like))
        }
        response.suspendOnError {
            val errorCode = this.statusCode.code
            val errorMessage = this.statusCode.name
            emit(Response.Error(errorCode, errorMessage))
        }
        response.suspendOnException {
            val exceptionMessage = this.message ?: "unknown"
            emit(Response.Failure(exceptionMessage))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The mirror of likeContent. A successful reply is mapped through the same LikeMapper, so
     * callers read the new state from the returned Like.
     */
    override suspend fun unlikeContent(id: Int): Flow<Response<Like>> = flow {
        val response = service.unlikeContent(
            accessToken = membershipConfig.getAccessToken(),
            id = id,
            rgToken = membershipConfig.rgToken,
            deviceId = membershipConfig.deviceId
        )
        response.suspendOnSuccess {
            val like = LikeMapper.toLikeModel(data = this.data)
            emit(Response.Success(like))
        }
        response.suspendOnError {
            val errorCode = this.statusCode.code
            val errorMessage = this.statusCode.name
            emit(Response.Error(errorCode, errorMessage))
        }
        response.suspendOnException {
            // Same fallback as the other methods, so collectors can always show a non-null failure
            // message.
            val exceptionMessage = this.message ?: "unknown"
            emit(Response.Failure(exceptionMessage))
        }
    }.flowOn(Dispatchers.IO)
}
