package kr.co.sysavan.bbsworld.domain.repository.remote

import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.like.Like

/**
 * Like and unlike each come in content and content group forms, all taking an Int id and emitting
 * a Like response.
 */
interface LikeRepository {
    /**
     * 컨텐츠 좋아요
     *
     * @param id
     */
    suspend fun likeContent(id: Int): Flow<Response<Like>>

    /**
     * 컨텐츠 그룹 좋아요
     *
     * @param id
     */
    suspend fun likeContentGroup(id: Int): Flow<Response<Like>>

    /**
     * 컨텐츠 좋아요 취소
     *
     * @param id
     */
    suspend fun unlikeContent(id: Int): Flow<Response<Like>>

    /**
     * 컨텐츠 그룹 좋아요 취소
     *
     * @param id
     */
    suspend fun unlikeContentGroup(id: Int): Flow<Response<Like>>
}
