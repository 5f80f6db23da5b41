/*
 * Tracks a video URL with its playback position and download status.
 */
package kr.co.sysavan.bbsworld.domain.model.local.download

import kr.co.sysavan.bbsworld.domain.DownloadStatus

/**
 * New instances start with status READY.
 */
data class VideoDownloadInfo(
    val id: Int = 0,
    val url: String = "",
    val info: String = "",
    val contentLocale: String = "",
    var playAt: String = "",
    var playPosition: Long = 0L,
    var downloadStatus: DownloadStatus = DownloadStatus.READY,
    var updateAt: String = ""
)
