/*
 * Describes one download board entry by numeric id and header, with creation and update times kept
 * as strings.
 */
package kr.co.sysavan.bbsworld.data.api.entity.downloadboard

import com.squareup.moshi.Json
import kr.co.sysavan.bbsworld.data.api.entity.common.HeaderEntity

/**
 * Moshi maps the created_at and updated_at JSON keys onto these nullable fields.
 */
data class DownloadBoardEntity(
    val id: Int,
    @Json(name = "created_at") val createdAt: String?,
    @Json(name = "updated_at") val updatedAt: String?,
    val header: HeaderEntity
)
