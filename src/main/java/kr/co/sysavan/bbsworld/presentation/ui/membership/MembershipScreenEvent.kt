/*
 * Lists the two events the membership reducer handles, one for each state change.
 */
package kr.co.sysavan.bbsworld.presentation.ui.membership

import kr.co.sysavan.bbsworld.presentation.base.UiEvent

sealed class MembershipScreenEvent : UiEvent {
    data object Initialized : MembershipScreenEvent()
    data object Finish : MembershipScreenEvent()
}
