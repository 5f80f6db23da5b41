package kr.co.sysavan.bbsworld.data.api.entity.common

/**
 * One content (video or game) as the API lists it; category and duration may be missing.
 */
data class ContentEntity(
    val id: Int,
    val type: String,
    val category: String?,
    val sticker: String,
    val thumbnail: String,
    val title: String,
    val isOriginal: Boolean,
    val accessScope: String,
    val like: Boolean,
    val cursor: String,
    val duration: Double?
)
