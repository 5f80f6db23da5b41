/*
 * Holds one child segment of a video: its title, time span, duration and thumbnail.
 */
package kr.co.sysavan.bbsworld.data.api.entity.video

data class ChildVideoInfoEntity(
    val title: String,
    val startTime: Double,
    val endTime: Double,
    val duration: Double,
    val thumbnail: String
)
