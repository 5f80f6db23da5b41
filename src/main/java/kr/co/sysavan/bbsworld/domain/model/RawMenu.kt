/*
 * Holds one menu record with a default for every field, so a RawMenu can be built with no
 * arguments; type defaults to "NONE" while other strings default empty.
 */
package kr.co.sysavan.bbsworld.domain.model

import kr.co.sysavan.bbsworld.domain.DownloadCheckType
import kr.co.sysavan.bbsworld.domain.DownloadStatus

/**
 * The trailing var fields can change after creation, and since data class equals and hashCode
 * include them, such changes alter equality.
 */
data class RawMenu(
    val id: Int = 0,
    val code: String = "",
    val gallery: Int = 0,
    val navigation: Navigation = Navigation(),
    val video: Int = 0,
    val managementTitle: String = "",
    val note: String = "",
    val sticker: String = "",
    val type: String = "NONE",
    val game: Int = 0,
    val entity: Int = 0,
    val permissionType: String = "",
    val createdAt: String = "",
    val updatedAt: String = "",
    var thumbnailImage: String = "",
    var liked: Boolean = false,
    var status: DownloadCheckType = DownloadCheckType.NONE,
    var downloadStatus: DownloadStatus = DownloadStatus.READY
)
