/*
 * Holds a boolean flag and an integer count together as one immutable value.
 */
package kr.co.sysavan.bbsworld.data.api.entity.parentboard

data class ParentBoardEntity(
        val hasNew: Boolean,
        val newNoticeCount: Int
)
