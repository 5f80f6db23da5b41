/*
 * Holds a content group's id, type, sticker, title and thumbnail; only like is mutable.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.common

data class ContentGroup(
    val id: Int = 0,
    val type: String = "",
    val sticker: String = "",
    val title: String = "",
    val thumbnail: ThumbnailImage = ThumbnailImage(),
    var like: Boolean = false
)
