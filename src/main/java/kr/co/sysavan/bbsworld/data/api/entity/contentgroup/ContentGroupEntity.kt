/*
 * Describes one content group as a list item, with type, sticker and title strings, a thumbnail
 * image and a like flag.
 */
package kr.co.sysavan.bbsworld.data.api.entity.contentgroup

import kr.co.sysavan.bbsworld.data.api.entity.common.ThumbnailImageEntity

data class ContentGroupEntity(
    val id: Int,
    val type: String,
    val sticker: String,
    val title: String,
    val thumbnail: ThumbnailImageEntity,
    val like: Boolean
)
