/*
 * Pairs a list of type strings with a list of ContentEntity; equality compares both lists element
 * by element.
 */
package kr.co.sysavan.bbsworld.data.api.entity.usercontentgroup

import kr.co.sysavan.bbsworld.data.api.entity.common.ContentEntity

data class UserContentGroupDetailEntity(
        val contentTypes: List<String>,
        val contents: List<ContentEntity>
)
