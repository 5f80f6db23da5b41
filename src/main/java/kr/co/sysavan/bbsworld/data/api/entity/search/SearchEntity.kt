/*
 * Bundles type strings, ContentEntity items and an emptiness flag that is stored as given, not
 * computed from the lists.
 */
package kr.co.sysavan.bbsworld.data.api.entity.search

import kr.co.sysavan.bbsworld.data.api.entity.common.ContentEntity

data class SearchEntity(
        val contentTypes: List<String>,
        val contents: List<ContentEntity>,
        val searchResultIsEmpty: Boolean
)
