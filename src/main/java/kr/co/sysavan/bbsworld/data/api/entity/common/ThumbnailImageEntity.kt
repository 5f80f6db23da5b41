/*
 * Holds a thumbnail image source string together with its type.
 */
package kr.co.sysavan.bbsworld.data.api.entity.common

data class ThumbnailImageEntity (
        val src: String,
        val type: String
)
