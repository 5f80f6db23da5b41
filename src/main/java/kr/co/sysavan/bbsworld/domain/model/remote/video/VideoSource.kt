/*
 * Plain data holder for a titled video segment's timing; only thumbnail can be reassigned after
 * construction.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.video

data class VideoSource(
    val title: String,
    val endTime: Double,
    val duration: Double,
    val startTime: Double,
    var thumbnail: String
)
