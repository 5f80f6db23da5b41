/*
 * Holds one source segment of a video: its title, start, end and duration times, and its
 * thumbnail.
 */
package kr.co.sysavan.bbsworld.data.api.entity.video

data class VideoSourceEntity(
    val title: String,
    val endTime: Double,
    val duration: Double,
    val startTime: Double,
    val thumbnail: String
)
