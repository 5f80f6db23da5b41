/*
 * Describes a video by its code, key, duration, thumbnail and locales, with a list of
 * ChildVideoInfoEntity segments that may be null.
 */
package kr.co.sysavan.bbsworld.data.api.entity.video

data class InfoEntity(
    val code: String,
    val title: String,
    val identifyKeyword: String,
    val duration: Double,
    val key: String,
    val thumbnailImage: String,
    val childVideoInfos: List<ChildVideoInfoEntity>?,
    val currentLocale: String,
    val usableLocales: List<String>
)
