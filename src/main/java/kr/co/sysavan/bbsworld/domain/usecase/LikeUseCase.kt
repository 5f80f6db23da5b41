/*
 * Passes like and unlike requests for content groups and single contents straight to the remote
 * like repository. It returns the repository's flow of responses without switching dispatcher or
 * changing the results.
 */
package kr.co.sysavan.bbsworld.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.like.Like
import kr.co.sysavan.bbsworld.domain.repository.remote.LikeRepository

class LikeUseCase @Inject constructor(
    private val likeRepository: LikeRepository
) {
    /**
     * The id is forwarded unchecked, so any validation or error mapping happens inside the
     * repository's flow.
     */
    suspend fun likeContentGroup(id: Int): Flow<Response<Like>> {
        return likeRepository.likeContentGroup(id)
    }

    suspend fun unlikeContentGroup(id: Int): Flow<Response<Like>> {
        return likeRepository.unlikeContentGroup(id)
    }

    suspend fun likeContent(id: Int): Flow<Response<Like>> {
        return likeRepository.likeContent(id)
    }

    suspend fun unlikeContent(id: Int): Flow<Response<Like>> {
        return likeRepository.unlikeContent(id)
    }
}
