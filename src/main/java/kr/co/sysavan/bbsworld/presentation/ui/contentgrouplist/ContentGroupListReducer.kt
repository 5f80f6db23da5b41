/*
 * Turns each screen event into the next screen state. Every branch copies the previous state,
 * replaces only the fields that the event carries or implies, and hands the copy to setState.
 * Fields an event does not name keep their old values.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist

import kr.co.sysavan.bbsworld.presentation.base.Reducer

class ContentGroupListReducer(initial: ContentGroupListScreenState): Reducer<ContentGroupListScreenState, ContentGroupListScreenEvent>(initial) {
    override fun reduce(oldState: ContentGroupListScreenState, event: ContentGroupListScreenEvent) {
        when(event) {
            is ContentGroupListScreenEvent.LoadPopup -> {
                setState(oldState.copy(
                    popupUrl = event.popupUrl
                ))
            }
            is ContentGroupListScreenEvent.ShowPopup -> {
                setState(oldState.copy(
                    popupVisible = event.popupVisible
                ))
            }
            is ContentGroupListScreenEvent.UpdateUser -> {
                // The user and the like count are always replaced together, so a new user never
                // keeps the previous count.
                setState(oldState.copy(
                    user = event.user,
                    contentGroupLikeCount = event.contentGroupLikeCount
                ))
            }
            is ContentGroupListScreenEvent.Initialized -> {
                // Ends loading and installs the list, but leaves isFail as it was.
                setState(oldState.copy(
                    isLoading = false,
                    contentGroupList = event.contentGroupList
                ))
            }
            is ContentGroupListScreenEvent.Reload -> {
                // Only the failure flag is cleared here, and isLoading is not set back to true.
                setState(oldState.copy(
                    isFail = false,
                ))
            }
            is ContentGroupListScreenEvent.Fail -> {
                setState(oldState.copy(
                    isFail = true,
                ))
            }
            is ContentGroupListScreenEvent.UpdateContentGroupList -> {
                setState(oldState.copy(
                    contentGroupLikeCount = event.contentGroupLikeCount,
                    contentGroupList = event.contentGroupList
                ))
            }
            is ContentGroupListScreenEvent.UnavailableItem -> {
                // The popup becomes visible without touching popupUrl, so it shows whatever URL
                // the last LoadPopup set, or the initial one if none came.
                setState(oldState.copy(
                    popupVisible = true,
                ))
            }
        }
    }
}
