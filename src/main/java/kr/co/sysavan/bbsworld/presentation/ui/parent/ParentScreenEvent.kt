/*
 * Defines the events ParentReducer consumes. Initialized and UpdateBoard carry the same board
 * fields, and only the reducer tells them apart.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent

import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.presentation.base.UiEvent

sealed class ParentScreenEvent : UiEvent {

    data class Initialized(
            val hasNew: Boolean,
            val newNoticeCount: Int
    ) : ParentScreenEvent()

    data class UpdateUser(
            val user: User,
            val userEmail: String
    ) : ParentScreenEvent()

    data class UpdateBoard(
            val hasNew: Boolean,
            val newNoticeCount: Int
    ) : ParentScreenEvent()
}
