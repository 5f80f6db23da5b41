/*
 * Converts the startup payload. The splash intro, splash main and subscription ad image go through
 * CommonMapper.convertOrientedResource and must be non-null, while playerIntroVideo and
 * subscriptionAdVideo are copied as they are.
 */
package kr.co.sysavan.bbsworld.data.api.mapper

import kr.co.sysavan.bbsworld.data.api.entity.initial.InitialEntity
import kr.co.sysavan.bbsworld.domain.model.remote.initial.Initial

object InitialMapper {

    fun toModel(from: InitialEntity): Initial {
        return with(from) {
            Initial(
                splashIntroVideo = CommonMapper.convertOrientedResource(splashIntroVideo),
                splashMainVideo = CommonMapper.convertOrientedResource(splashMainVideo),
                playerIntroVideo = playerIntroVideo,
                subscriptionAdVideo = subscriptionAdVideo,
                subscriptionAdImage = CommonMapper.convertOrientedResource(subscriptionAdImage)
            )
        }
    }
}
