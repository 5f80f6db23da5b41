package kr.co.sysavan.bbsworld.domain.repository.local

import kr.co.sysavan.bbsworld.domain.model.local.video.VideoPlay

/**
 * insertVideoPlay both inserts and updates per its doc, and selectVideoPlay may return null.
 */
interface VideoPlayRepository {
    /**
     * 비디오Play Insert 및 Update
     *
     * @param id video id
     * @param playPosition 비디오 재생 위치
     */
    suspend fun insertVideoPlay(id: Int, playPosition: Long): Long

    /**
     * 비디오Play Select
     *
     * @param id video id
     */
    suspend fun selectVideoPlay(id: Int): VideoPlay?

    /**
     * 비디오Play 테이블 전체 조회
     */
    suspend fun selectAllVideoPlay(): List<VideoPlay>
}
