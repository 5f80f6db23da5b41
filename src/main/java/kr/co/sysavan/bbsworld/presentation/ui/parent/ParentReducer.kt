/*
 * Folds parent-screen events into a new ParentScreenState by copying the old state and changing
 * only the fields the event carries. Initialized also turns isLoading off. UpdateBoard sets the
 * same board fields but leaves isLoading untouched.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent

import kr.co.sysavan.bbsworld.presentation.base.Reducer

class ParentReducer(initial: ParentScreenState) : Reducer<ParentScreenState, ParentScreenEvent>(initial) {

    override fun reduce(oldState: ParentScreenState, event: ParentScreenEvent) {
        // Each branch makes exactly one setState call with a single copy, so each event yields one
        // new state.
        when (event) {
            is ParentScreenEvent.Initialized -> setState(
                    oldState.copy(
                            isLoading = false,
                            hasNew = event.hasNew,
                            newNoticeCount = event.newNoticeCount
                    )
            )
            is ParentScreenEvent.UpdateUser -> setState(
                    oldState.copy(
                            user = event.user,
                            userEmail = event.userEmail
                    )
            )
            is ParentScreenEvent.UpdateBoard -> setState(
                    oldState.copy(
                            hasNew = event.hasNew,
                            newNoticeCount = event.newNoticeCount
                    )
            )
        }
    }
}
