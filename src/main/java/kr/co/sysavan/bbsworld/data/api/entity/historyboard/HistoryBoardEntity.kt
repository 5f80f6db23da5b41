/*
 * Holds the history board's content type names and its content list.
 */
package kr.co.sysavan.bbsworld.data.api.entity.historyboard

import kr.co.sysavan.bbsworld.data.api.entity.common.ContentEntity

data class HistoryBoardEntity (
    val contentTypes: List<String>,
    val contents: List<ContentEntity>
)
