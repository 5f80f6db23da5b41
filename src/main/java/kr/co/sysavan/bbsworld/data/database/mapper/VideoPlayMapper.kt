/*
 * Maps video playback records between the domain VideoPlay and the same-named database entity,
 * copying id, playPosition and updateAt unchanged in both directions.
 */
package kr.co.sysavan.bbsworld.data.database.mapper

import kr.co.sysavan.bbsworld.domain.model.local.video.VideoPlay

object VideoPlayMapper {

    fun convertToVideoPlayEntity(
        from: VideoPlay
    ): kr.co.sysavan.bbsworld.data.database.entity.VideoPlay {
        return kr.co.sysavan.bbsworld.data.database.entity.VideoPlay(
            id = from.id,
            playPosition = from.playPosition,
            updateAt = from.updateAt
        )
    }

    /**
     * Keeps list order and size; an empty list maps to an empty list.
     */
    fun convertToVideoPlayList(
        from: List<kr.co.sysavan.bbsworld.data.database.entity.VideoPlay>
    ): List<VideoPlay> {
        return from.map {
            VideoPlay(
                id = it.id,
                playPosition = it.playPosition,
                updateAt = it.updateAt
            )
        }
    }

    /**
     * Single-row counterpart of convertToVideoPlayList, built from the same three fields.
     */
    fun convertToVideoPlay(from: kr.co.sysavan.bbsworld.data.database.entity.VideoPlay): VideoPlay {
        return VideoPlay(
            id = from.id,
            playPosition = from.playPosition,
            updateAt = from.updateAt
        )
    }
}
