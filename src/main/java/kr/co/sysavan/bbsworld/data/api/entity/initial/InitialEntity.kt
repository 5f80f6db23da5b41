/*
 * Groups startup media from the API: splash videos and the ad image carry orientation-specific
 * resources, while two videos are plain strings.
 */
package kr.co.sysavan.bbsworld.data.api.entity.initial

import kr.co.sysavan.bbsworld.data.api.entity.common.OrientedResourceEntity

data class InitialEntity(
        val splashIntroVideo: OrientedResourceEntity,
        val splashMainVideo: OrientedResourceEntity,
        val playerIntroVideo: String,
        val subscriptionAdVideo: String,
        val subscriptionAdImage: OrientedResourceEntity,
)
