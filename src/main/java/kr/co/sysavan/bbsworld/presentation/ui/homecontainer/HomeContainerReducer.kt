/*
 * Turns each home container screen event into a new screen state by copying the previous state and
 * replacing only the fields that the event carries. The base Reducer is given the initial state
 * and stores each result through setState. Every branch calls setState exactly once, so fields an
 * event does not name, such as the popup list or the failure flag, carry over unchanged from one
 * event to the next.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import kr.co.sysavan.bbsworld.presentation.base.Reducer

class HomeContainerReducer(initial: HomeContainerScreenState) :
    Reducer<HomeContainerScreenState, HomeContainerScreenEvent>(
        initial
    ) {

    /**
     * The new state is not returned; each branch hands it to setState, built from oldState.
     */
    override fun reduce(
        oldState: HomeContainerScreenState,
        event: HomeContainerScreenEvent
    ) {
        when (event) {
            is HomeContainerScreenEvent.LoadPopup -> {
                setState(
                    oldState.copy(
                        popupUrl = event.popupUrl
                    )
                )
            }

            is HomeContainerScreenEvent.UpdateUser -> {
                setState(
                    oldState.copy(
                        user = event.user,
                        userId = event.userId,
                        userEmail = event.userEmail,
                        contentGroupLikeCount = event.contentGroupLikeCount,
                        contentLikeCount = event.contentLikeCount,
                    )
                )
            }

            is HomeContainerScreenEvent.Initialized -> {
                // Initialized is the only event here that touches isLoading, and it only ever
                // clears it.
                setState(
                    oldState.copy(
                        isLoading = false,
                        homeContainerList = event.homeContainerList
                    )
                )
            }

            is HomeContainerScreenEvent.Reload -> {
                // Reload only clears isFail; it keeps the current list and leaves isLoading as it
                // is.
                setState(
                    oldState.copy(isFail = false)
                )
            }

            is HomeContainerScreenEvent.Fail -> {
                setState(
                    oldState.copy(isFail = true)
                )
            }

            is HomeContainerScreenEvent.UpdateHomeContainer -> {
                // Unlike UpdateUser, this refresh keeps user, userId and userEmail, and changes
                // only the two like counts and the list.
                val homeContainerList = event.homeContainerList
                setState(
                    oldState.copy(
                        contentGroupLikeCount = event.contentGroupLikeCount,
                        contentLikeCount = event.contentLikeCount,
                        homeContainerList = homeContainerList
                    )
                )
            }

            is HomeContainerScreenEvent.UnavailableItem -> {
                // No event in this reducer sets popupVisible back to false.
                setState(
                    oldState.copy(popupVisible = true)
                )
            }

            is HomeContainerScreenEvent.ShowPopup -> {
                // ShowPopup replaces any earlier popup list instead of appending to it.
                setState(
                    oldState.copy(popupList = event.popupList)
                )
            }

            is HomeContainerScreenEvent.HidePopup -> {
                // Hiding empties popupList and leaves popupUrl and popupVisible as they were.
                setState(
                    oldState.copy(popupList = emptyList())
                )
            }

            is HomeContainerScreenEvent.Membership -> {
                // The flag is written exactly as given, so this one event can both show and hide
                // the membership view.
                setState(
                    oldState.copy(showMembership = event.showMembership)
                )
            }
        }
    }
}
