/*
 * Carries one video's data decoded from API JSON by Moshi, including its cookies, source segments
 * and the entries for the previous and next content.
 */
package kr.co.sysavan.bbsworld.data.api.entity.video

import com.squareup.moshi.Json
import kr.co.sysavan.bbsworld.data.api.entity.common.ContentEntity

data class VideoEntity(
    val id: Int,
    val thumbnail: String,
    val title: String,
    val languages: List<String>,
    val currentLanguage: String,
    val like: Boolean,
    val type: String,
    val category: String,
    val url: String,
    val cookies: CookieEntity,
    @Json(name = "sources") val videoSources: List<VideoSourceEntity>?,
    val previewThumbnailPrefix: String?,
    val previewThumbnailCount: Int?,
    val prevContent: ContentEntity?,
    val nextContent: ContentEntity?,
    val isOriginal: Boolean,
    val accessScope: String
)
