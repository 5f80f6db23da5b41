/*
 * Holds a raw menu, thumbnail and grouping values, and every field is nullable, so any of them may
 * be absent.
 */
package kr.co.sysavan.bbsworld.data.api.entity.video

import kr.co.sysavan.bbsworld.data.api.entity.common.RawMenuEntity

/**
 * Is a plain class rather than a data class, so it gets no generated equals or copy.
 */
class PrevNextEntity (
    val rawMenu: RawMenuEntity?,
    val thumbnailImage: String?,
    val base: String?,
    val type: String?,
    val contentGroup: Int?,
    val seed: Int?
)
