/*
 * Turns screen events into new GameScreenState values: each branch copies the previous state,
 * changes only the fields that event carries or implies, and hands the copy to setState. Fields an
 * event does not name keep whatever an earlier event left, so the order in which events arrive
 * decides the result.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import kr.co.sysavan.bbsworld.presentation.base.Reducer

class GameReducer(initial: GameScreenState) :
    Reducer<GameScreenState, GameScreenEvent>(initial) {

    override fun reduce(oldState: GameScreenState, event: GameScreenEvent) {
        when (event) {
            is GameScreenEvent.LoadPopup -> {
                // LoadPopup changes only the URL; the popup stays hidden or shown as it was until
                // ShowPopup or UnavailableItem changes popupVisible.
                setState(
                    oldState.copy(
                        popupUrl = event.popupUrl,
                    ),
                )
            }

            is GameScreenEvent.ShowPopup -> {
                // ShowPopup can set popupVisible either way, and is the only branch here that can
                // hide a popup that UnavailableItem opened.
                setState(
                    oldState.copy(
                        popupVisible = event.popupVisible,
                    ),
                )
            }

            is GameScreenEvent.UpdateUser -> {
                setState(
                    oldState.copy(
                        user = event.user,
                    ),
                )
            }

            is GameScreenEvent.LoadGame -> {
                // Starting a game clears isLoading and loadFail, so a prior Reset or Fail does
                // not carry into the new load.
                setState(
                    oldState.copy(
                        isLoading = false,
                        loadFail = false,
                        code = event.code,
                        gameType = event.gameType,
                        resourceType = event.resourceType,
                        resourceKey = event.resourceKey,
                        prevContent = event.prevContent,
                        nextContent = event.nextContent,
                        isTest = event.isTest,
                        device = event.device,
                        deviceId = event.deviceId,
                    ),
                )
            }

            is GameScreenEvent.UnavailableItem -> {
                // Shows the popup without touching popupUrl, so it displays whatever URL the last
                // LoadPopup set.
                setState(
                    oldState.copy(
                        popupVisible = true,
                    ),
                )
            }

            is GameScreenEvent.Fail -> {
                // statusCode and statusName remain after Reload, which only clears loadFail.
                setState(
                    oldState.copy(
                        loadFail = true,
                        statusCode = event.statusCode,
                        statusName = event.statusName,
                    ),
                )
            }

            is GameScreenEvent.Reload -> {
                // Reload only clears loadFail; isLoading and the game fields from the last
                // LoadGame stay as they were.
                setState(
                    oldState.copy(
                        loadFail = false,
                    ),
                )
            }

            is GameScreenEvent.Reset -> {
                // Reset and Replay only toggle isLoading. LoadGame also sets it to false.
                setState(
                    oldState.copy(
                        isLoading = true,
                    ),
                )
            }

            is GameScreenEvent.Replay -> {
                // Replay undoes Reset's isLoading = true and leaves the game fields from the last
                // LoadGame untouched.
                setState(
                    oldState.copy(
                        isLoading = false,
                    ),
                )
            }
        }
    }
}
