/*
 * Holds one child video entry, and only thumbnailImage can be reassigned after construction.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.video

data class ChildVideoInfo(
    val code: String,
    val title: String,
    val identifyKeyword: String,
    val duration: Double,
    val key: String,
    var thumbnailImage: String,
)
