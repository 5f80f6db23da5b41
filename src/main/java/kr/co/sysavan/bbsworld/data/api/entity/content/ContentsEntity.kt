/*
 * Holds content items together with a separate list of content type strings.
 */
package kr.co.sysavan.bbsworld.data.api.entity.content

import kr.co.sysavan.bbsworld.data.api.entity.common.ContentEntity

data class ContentsEntity(
    val contentTypes: List<String>,
    val contents: List<ContentEntity>
)
