/*
 * Holds one remote content item; every field has a default, so it can be built with no arguments.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.common

import kr.co.sysavan.bbsworld.domain.DownloadCheckType
import kr.co.sysavan.bbsworld.domain.DownloadStatus

/**
 * Mutable fields such as like, status and downloadStatus can change in place; download state
 * starts as NONE and READY.
 */
data class Content(
    val id: Int = 0,
    var type: String = "",
    val category: String = "",
    val sticker: String = "",
    var thumbnail: String = "",
    val title: String = "",
    val isOriginal: Boolean = false,
    var accessScope: String = "",
    var like: Boolean = false,
    val cursor: String = "",
    val duration: Double = 0.0,
    var status: DownloadCheckType = DownloadCheckType.NONE,
    var downloadStatus: DownloadStatus = DownloadStatus.READY
)
