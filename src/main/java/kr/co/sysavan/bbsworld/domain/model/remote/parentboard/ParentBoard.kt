/*
 * Immutable holder of a parent board's new-item flag and its new-notice count.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.parentboard

data class ParentBoard(
    val hasNew: Boolean,
    val newNoticeCount: Int
)
