/*
 * Immutable value holder for a downloadable video: metadata, cookies, language choices, sources,
 * optional preview thumbnails and neighbouring content.
 */
package kr.co.sysavan.bbsworld.data.api.entity.video.download

import kr.co.sysavan.bbsworld.data.api.entity.common.ContentEntity
import kr.co.sysavan.bbsworld.data.api.entity.video.CookieEntity
import kr.co.sysavan.bbsworld.data.api.entity.video.VideoSourceEntity

/**
 * The preview thumbnail prefix and count and the previous and next content may be null, so callers
 * must handle their absence.
 */
data class VideoDownloadEntity(
    val id: Int,
    val type: String,
    val category: String,
    val thumbnail: String,
    val title: String,
    val url: String,
    val cookies: CookieEntity,
    val like: Boolean,
    val languages: List<String>,
    val currentLanguage: String,
    val sources: List<VideoSourceEntity>,
    val previewThumbnailPrefix: String?,
    val previewThumbnailCount: Int?,
    val prevContent: ContentEntity?,
    val nextContent: ContentEntity?,
    val isOriginal: Boolean,
    val accessScope: String,
)
