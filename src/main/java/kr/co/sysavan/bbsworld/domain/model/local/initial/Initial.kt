/*
 * Holds splash, player-intro and subscription-ad media, some as OrientedResource and others as
 * plain strings; every field has a default, so Initial() needs no arguments.
 */
package kr.co.sysavan.bbsworld.domain.model.local.initial

import kr.co.sysavan.bbsworld.domain.model.remote.common.OrientedResource

data class Initial(
    val id: Int = 1,
    val splashIntroVideo : OrientedResource = OrientedResource(),
    val splashMainVideo : OrientedResource = OrientedResource(),
    val playerIntroVideo: String = "",
    val subscriptionAdVideo: String = "",
    val subscriptionAdImage: OrientedResource = OrientedResource(),
)
