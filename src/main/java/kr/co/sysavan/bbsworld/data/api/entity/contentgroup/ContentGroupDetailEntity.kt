/*
 * Carries one content group's detail: its numeric id, a header, content type strings and the
 * content items.
 */
package kr.co.sysavan.bbsworld.data.api.entity.contentgroup

import kr.co.sysavan.bbsworld.data.api.entity.common.ContentEntity
import kr.co.sysavan.bbsworld.data.api.entity.common.HeaderEntity

data class ContentGroupDetailEntity(
    val id: Int,
    val header: HeaderEntity,
    val contentTypes: List<String>,
    val contents: List<ContentEntity>
)
