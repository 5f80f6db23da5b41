/*
 * Pairs a video's Info with its RawMenu and signed URL under an integer id.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.video.download

import kr.co.sysavan.bbsworld.domain.model.RawMenu

data class LegacyVideoDownloadInfo(
    val id: Int,
    val info: Info,
    val rawMenu: RawMenu,
    val signedUrl: String,
)
