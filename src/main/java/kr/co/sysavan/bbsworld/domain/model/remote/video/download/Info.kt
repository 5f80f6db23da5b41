/*
 * Plain data describing one downloadable video, including its locale settings and any child
 * videos.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.video.download

import kr.co.sysavan.bbsworld.domain.model.remote.video.ChildVideoInfo

/**
 * childVideoInfos is nullable, so callers must handle its absence, while usableLocales is always a
 * non-null list.
 */
data class Info(
    val id: String,
    val code: String,
    val title: String,
    val duration: Double,
    val identifyKeyword: String,
    val key: String,
    val thumbnailImage: String,
    val childVideoInfos: List<ChildVideoInfo>?,
    val currentLocale: String,
    val usableLocales: List<String>,
)
