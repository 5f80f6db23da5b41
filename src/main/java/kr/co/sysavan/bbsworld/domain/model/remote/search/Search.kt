/*
 * Immutable search result holding content type names, shared Content items, and a stored emptiness
 * flag that is not computed from the list.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.search

import kr.co.sysavan.bbsworld.domain.model.remote.common.Content

data class Search(
    val contentTypes: List<String>,
    val contents: List<Content>,
    val searchResultIsEmpty: Boolean
)
