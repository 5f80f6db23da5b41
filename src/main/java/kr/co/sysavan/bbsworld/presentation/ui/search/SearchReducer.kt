/*
 * Turns each search screen event into a new state by copying the previous state and changing only
 * the fields that event carries, then passing the copy to setState. The events cover the popup,
 * the user and like count, loading and failure of results, download selection and progress, and a
 * download fail toast. Several flags are raised by one event and lowered by its pair, such as Fail
 * and Reload, DownloadStart and DownloadFinish, and ShowDownloadFailToast and
 * HideDownloadFailToast. Because every branch copies oldState, fields an event does not name keep
 * their earlier values.
 */
package kr.co.sysavan.bbsworld.presentation.ui.search

import kr.co.sysavan.bbsworld.presentation.base.Reducer

class SearchReducer(initial: SearchScreenState) :
    Reducer<SearchScreenState, SearchScreenEvent>(initial) {
    /**
     * Each branch makes one setState call built from oldState, so two events reduced from the same
     * oldState would each drop the other's change.
     */
    override fun reduce(oldState: SearchScreenState, event: SearchScreenEvent) {
        // Reset sets isLoading and only Initialized clears it, so the flag stays true until
        // results arrive.
        when (event) {
            is SearchScreenEvent.LoadPopup -> setState(
                oldState.copy(
                    popupUrl = event.popupUrl
                )
            )
            is SearchScreenEvent.ShowPopup -> setState(
                oldState.copy(
                    popupVisible = event.popupVisible
                )
            )
            is SearchScreenEvent.UpdateUser -> setState(
                oldState.copy(
                    user = event.user,
                    userEmail = event.userEmail,
                    contentLikeCount = event.contentLikeCount
                )
            )
            is SearchScreenEvent.Initialized -> setState(
                oldState.copy(
                    isLoading = false,
                    searchResultIsEmpty = event.searchResultIsEmpty,
                    contentList = event.contentList,
                )
            )
            is SearchScreenEvent.Reset -> setState(
                oldState.copy(
                    isLoading = true,
                )
            )
            is SearchScreenEvent.Reload -> setState(
                oldState.copy(
                    isFail = false
                )
            )
            is SearchScreenEvent.Fail -> setState(
                oldState.copy(
                    isFail = true
                )
            )
            is SearchScreenEvent.UpdateContentList -> setState(
                oldState.copy(
                    contentList = event.contentList,
                    contentLikeCount = event.contentLikeCount
                )
            )
            is SearchScreenEvent.DownloadMode -> {
                // Only the mode changes; contentList and the selection counts stay as they were
                // until UpdateDownloadList replaces them.
                setState(
                    oldState.copy(
                        downloadMode = event.downloadMode
                    )
                )
            }
            is SearchScreenEvent.UpdateDownloadList -> {
                // The list, selectedAlls and selectCount change in one copy so the count and
                // select-all flag match the new list; contentLikeCount is left alone, unlike
                // UpdateContentList.
                setState(
                    oldState.copy(
                        contentList = event.contentList,
                        selectedAlls = event.selectedAlls,
                        selectCount = event.selectCount
                    )
                )
            }
            is SearchScreenEvent.UpdateDownloadStatus -> {
                // Both this event and DownloadStart raise isDownloading, and only
                // DownloadFinish lowers it.
                setState(
                    oldState.copy(
                        downloadStatus = event.downloadStatus,
                        isDownloading = true
                    )
                )
            }
            is SearchScreenEvent.DownloadStart -> {
                setState(
                    oldState.copy(
                        isDownloading = true
                    )
                )
            }
            is SearchScreenEvent.UpdateDownloadProgress -> {
                // If downloadErrorId is 7 and progress arrives for id 7, the error id is reset to
                // -1; progress for id 3 leaves it at 7.
                setState(
                    oldState.copy(
                        downloadId = event.downloadId,
                        downloadProgress = event.downloadProgress,
                        downloadErrorId = if (event.downloadId == oldState.downloadErrorId)
                            -1
                        else
                            oldState.downloadErrorId,
                    )
                )
            }
            is SearchScreenEvent.DownloadFinish -> {
                // Only isDownloading drops; downloadId, downloadProgress and downloadStatus keep
                // their last values.
                setState(
                    oldState.copy(
                        isDownloading = false,
                    )
                )
            }
            is SearchScreenEvent.DownloadError -> {
                // Records the failed id without changing isDownloading, so a download can be
                // marked failed while the flag is still true.
                setState(
                    oldState.copy(
                        downloadErrorId = event.downloadErrorId
                    )
                )
            }
            is SearchScreenEvent.UnavailableItem -> {
                // Shares popupVisible with ShowPopup, so either can show the popup, but only
                // ShowPopup can hide it.
                setState(
                    oldState.copy(
                        popupVisible = true
                    )
                )
            }
            is SearchScreenEvent.ShowDownloadFailToast -> {
                // Setting true again while already shown leaves the state unchanged in value; only
                // HideDownloadFailToast clears it.
                setState(
                    oldState.copy(
                        downloadFailToastVisible = true
                    )
                )
            }
            is SearchScreenEvent.HideDownloadFailToast -> {
                setState(
                    oldState.copy(
                        downloadFailToastVisible = false
                    )
                )
            }
        }
    }
}
