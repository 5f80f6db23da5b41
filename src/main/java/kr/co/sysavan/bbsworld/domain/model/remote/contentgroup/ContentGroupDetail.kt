/*
 * Bundles one content group's id, header, content type names and contents into a read-only value.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.contentgroup

import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.model.remote.common.Header

/**
 * Every field lacks a default, so each one must be supplied at construction.
 */
data class ContentGroupDetail (
    val id: Int,
    val header: Header,
    val contentTypes: List<String>,
    val contents: List<Content>
)
