/*
 * Data class pairing a list of content-type strings with a list of contents.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.historyboard

import kr.co.sysavan.bbsworld.domain.model.remote.common.Content

data class HistoryBoard (
    val contentTypes: List<String>,
    val contents:  List<Content>
)
