/*
 * Immutable content group detail pairing content type names with the group's shared Content items.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.usercontentgroup

import kr.co.sysavan.bbsworld.domain.model.remote.common.Content

data class UserContentGroupDetail(
    val contentTypes: List<String>,
    val contents: List<Content>
)
