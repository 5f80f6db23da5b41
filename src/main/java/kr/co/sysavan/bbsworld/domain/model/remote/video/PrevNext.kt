/*
 * Holds a menu plus thumbnail, base, type and numeric fields.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.video

import kr.co.sysavan.bbsworld.domain.model.RawMenu

/**
 * Every property has a default, so PrevNext() builds with empty strings and zeros, and equality
 * stays by reference because it is not a data class.
 */
class PrevNext(
    val rawMenu: RawMenu = RawMenu(),
    val thumbnailImage: String = "",
    val base: String = "",
    val type: String = "",
    val contentGroup: Int = 0,
    val seed: Int = 0
)
