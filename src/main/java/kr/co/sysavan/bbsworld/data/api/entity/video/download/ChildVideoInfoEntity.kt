/*
 * Immutable value holder describing one child video, with equality, hashing and copy generated
 * over its six fields.
 */
package kr.co.sysavan.bbsworld.data.api.entity.video.download

data class ChildVideoInfoEntity(
    val code: String,
    val title: String,
    val identifyKeyword: String,
    val duration: Double,
    val key: String,
    val thumbnailImage: String,
)
