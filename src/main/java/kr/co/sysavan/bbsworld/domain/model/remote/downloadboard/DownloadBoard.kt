/*
 * Immutable record of an id, two timestamp strings and a Header.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.downloadboard

import kr.co.sysavan.bbsworld.domain.model.remote.common.Header

data class DownloadBoard(
    val id: Int,
    val createdAt: String,
    val updatedAt: String,
    val header: Header,
)
