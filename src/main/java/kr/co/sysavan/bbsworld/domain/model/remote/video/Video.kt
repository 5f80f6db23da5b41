/*
 * Describes one video as an immutable data class, with its language list, Cookie, video sources,
 * preview thumbnail prefix and count, and neighbouring content.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.video

import kr.co.sysavan.bbsworld.domain.model.remote.common.Content

/**
 * Every parameter is non-nullable with no default, so each Video needs both a prevContent and a
 * nextContent.
 */
data class Video (
    val id: Int,
    val thumbnail: String,
    val title: String,
    val languages: List<String>,
    val currentLanguage: String,
    val like: Boolean,
    val type: String,
    val category: String,
    val url: String,
    val cookies: Cookie,
    val videoSources: List<VideoSource>,
    val previewThumbnailPrefix: String,
    val previewThumbnailCount: Int,
    val prevContent: Content,
    val nextContent: Content,
    val isOriginal: Boolean,
    val accessScope: String,
)
