/*
 * Describes one menu item as it arrives from the API; RawMenuTableEntity carries a list of these
 * in rawMenus.
 */
package kr.co.sysavan.bbsworld.data.api.entity.common

import com.squareup.moshi.Json

/**
 * Only createdAt and updatedAt rename snake_case keys; every other property is read under its own
 * name.
 */
data class RawMenuEntity (
    val id: Int,
    val code: String,

    val gallery: Int?,
    val navigation: NavigationEntity?,
    val video: Int?,

    val managementTitle: String,
    val note: String,
    val sticker: String,
    val type : String,
    val game : Int?,
    val entity : Int?,
    val permissionType : String,

    @Json(name = "created_at")
    val createdAt: String?,
    @Json(name = "updated_at")
    val updatedAt: String?,
    val thumbnailImage : String,
    val liked: Boolean
)
