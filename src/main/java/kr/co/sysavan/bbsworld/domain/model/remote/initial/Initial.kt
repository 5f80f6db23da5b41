/*
 * Data class holding splash, player intro and subscription ad media: three fields are
 * OrientedResource values, two are plain strings.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.initial

import kr.co.sysavan.bbsworld.domain.model.remote.common.OrientedResource

data class Initial (
    val splashIntroVideo: OrientedResource,
    val splashMainVideo: OrientedResource,
    val playerIntroVideo: String,
    val subscriptionAdVideo: String,
    val subscriptionAdImage: OrientedResource
)
