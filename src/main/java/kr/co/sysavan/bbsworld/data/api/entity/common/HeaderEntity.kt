package kr.co.sysavan.bbsworld.data.api.entity.common

/**
 * The header of a content group; the background may be missing.
 */
data class HeaderEntity(
    val icon: String,
    val background: String?,
    val title: String,
    val like: Boolean
)
