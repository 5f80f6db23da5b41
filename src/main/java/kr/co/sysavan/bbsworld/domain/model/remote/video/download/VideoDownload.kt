/*
 * Carries one video's metadata, cookies, sources and neighbouring content, with a few mutable
 * fields for local state.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.video.download

import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.model.remote.video.Cookie
import kr.co.sysavan.bbsworld.domain.model.remote.video.VideoSource

/**
 * Thumbnail, like and downloadStatus are var, and the generated equals and hashCode read them, so
 * changing one changes equality; a new instance starts READY with SUBSCRIBER scope.
 */
data class VideoDownload(
    val id: Int,
    val type: String,
    val category: String,
    var thumbnail: String,
    val title: String,
    val url: String,
    val cookies: Cookie,
    var like: Boolean,
    val languages: List<String>,
    val currentLanguage: String,
    val sources: List<VideoSource>,
    val previewThumbnailPrefix: String = "",
    val previewThumbnailCount: Int = 0,
    val prevContent: Content = Content(),
    val nextContent: Content = Content(),
    val isOriginal: Boolean = false,
    val accessScope: String = "SUBSCRIBER",
    var downloadStatus: DownloadStatus = DownloadStatus.READY
)
