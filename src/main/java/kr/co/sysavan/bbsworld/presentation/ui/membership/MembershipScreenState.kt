/*
 * Holds the one piece of UI state for the membership screen, the intent state that decides whether
 * the activity is launched, running or finished.
 */
package kr.co.sysavan.bbsworld.presentation.ui.membership

import kr.co.sysavan.bbsworld.domain.IntentState
import kr.co.sysavan.bbsworld.presentation.base.UiState

data class MembershipScreenState(
    val intentState: IntentState
) : UiState {
    companion object {
        fun initial(): MembershipScreenState {
            // Starting in READY makes the screen launch MembershipActivity on first composition.
            return MembershipScreenState(intentState = IntentState.READY)
        }
    }

    override fun toString(): String {
        return "intentState: ${intentState}"
    }
}
