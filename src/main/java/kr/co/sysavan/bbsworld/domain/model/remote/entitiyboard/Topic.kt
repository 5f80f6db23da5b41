/*
 * Immutable record that bundles the shared common types for thumbnail, menu table and Header with
 * its own scalar fields; as a data class it compares by value.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.entitiyboard

import kr.co.sysavan.bbsworld.domain.model.remote.common.Header
import kr.co.sysavan.bbsworld.domain.model.remote.common.RawMenuTable
import kr.co.sysavan.bbsworld.domain.model.remote.common.ThumbnailImage

data class Topic(
    val id: Int,
    val mode: String,
    val sticker: String,
    val thumbnailImage: ThumbnailImage,
    val createdAt: String,
    val updatedAt: String,
    val rawMenuTable: RawMenuTable,
    val liked: Boolean,
    val header: Header
)
