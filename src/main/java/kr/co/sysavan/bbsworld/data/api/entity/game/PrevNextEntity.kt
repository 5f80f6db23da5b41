/*
 * Pairs a raw menu with a thumbnail image, base and two nullable fields.
 */
package kr.co.sysavan.bbsworld.data.api.entity.game

import kr.co.sysavan.bbsworld.data.api.entity.common.RawMenuEntity

/**
 * Not a data class, so instances compare by reference.
 */
class PrevNextEntity(
    val rawMenu: RawMenuEntity,
    val thumbnailImage: String,
    val base: String,
    val type: String?,
    val contentGroup: Int?
)
