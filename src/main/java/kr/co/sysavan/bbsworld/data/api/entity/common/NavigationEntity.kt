/*
 * Moshi-parsed navigation target: an id and link plus nullable audit ids and timestamps, whose
 * snake_case JSON keys are mapped by @Json.
 */
package kr.co.sysavan.bbsworld.data.api.entity.common

import com.squareup.moshi.Json

data class NavigationEntity (
    val id: Int,
    val link: String,
    @Json(name = "created_by")
    val createdBy: Int?,
    @Json(name = "updated_by")
    val updatedBy: Int?,
    @Json(name = "created_at")
    val createdAt: String?,
    @Json(name = "updated_at")
    val updatedAt: String?
)
