/*
 * Maps each membership screen event to a new intent state: Initialized moves it to RUNNING and
 * Finish moves it to FINISH, copying the old state each time.
 */
package kr.co.sysavan.bbsworld.presentation.ui.membership

import kr.co.sysavan.bbsworld.domain.IntentState
import kr.co.sysavan.bbsworld.presentation.base.Reducer

class MembershipReducer(initial: MembershipScreenState) :
    Reducer<MembershipScreenState, MembershipScreenEvent>(initial) {

    /**
     * The when has one branch per event subtype, so no else branch is needed while the sealed
     * event class stays this size.
     */
    override fun reduce(oldState: MembershipScreenState, event: MembershipScreenEvent) {
        when (event) {
            is MembershipScreenEvent.Initialized -> {
                setState(oldState.copy(intentState = IntentState.RUNNING))
            }
            is MembershipScreenEvent.Finish -> {
                setState(oldState.copy(intentState = IntentState.FINISH))
            }
        }
    }
}
