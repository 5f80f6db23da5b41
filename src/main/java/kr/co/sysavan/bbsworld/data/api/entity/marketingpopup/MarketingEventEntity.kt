/*
 * Describes a marketing popup event; Moshi maps the snake_case timestamp keys onto camelCase
 * fields.
 */
package kr.co.sysavan.bbsworld.data.api.entity.marketingpopup

import com.squareup.moshi.Json
import kr.co.sysavan.bbsworld.data.api.entity.common.RawMenuEntity

/**
 * Only id, type and thumbnailImage are non-null; other fields may be null.
 */
data class MarketingEventEntity(
        val id: Int,
        val rawMenu: RawMenuEntity?,
        val type: String,
        val topic: Int?,
        val masterCategory: Int?,
        @Json(name = "created_at")
        val createdAt: String?,
        @Json(name = "updated_at")
        val updatedAt: String?,
        val contentGroup: Int?,
        val thumbnailImage: String
)
