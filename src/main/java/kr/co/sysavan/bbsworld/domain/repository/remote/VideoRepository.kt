package kr.co.sysavan.bbsworld.domain.repository.remote

import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.video.Video
import kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload

/**
 * getVideo requires a non-null cursor, unlike getGame in GameRepository. videoDownload needs only
 * id and contentLocale and emits a VideoDownload response.
 */
interface VideoRepository {
    /**
     * Get video
     *
     * @param id
     * @param contentLocale
     * @param cursor
     */
    suspend fun getVideo(
        id: Int,
        contentLocale: String?,
        cursor: String?
    ): Flow<Response<Video>>

    /**
     * Video download
     *
     * @param id
     * @param contentLocale
     */
    suspend fun videoDownload(id: Int, contentLocale: String?): Flow<Response<VideoDownload>>
}
