/*
 * Stores a video's playback position; only updateAt can be reassigned.
 */
package kr.co.sysavan.bbsworld.domain.model.local.video

data class VideoPlay(
    val id: Int = 0,
    val playPosition: Long = 0L,
    var updateAt: String = ""
)
