/*
 * Turns each screen event for the user content group detail screen into a new screen state. Every
 * branch copies the old state, changes only the fields that event concerns, and passes the copy to
 * setState. Download events follow a cycle: DownloadStart or UpdateDownloadStatus sets
 * isDownloading, progress events track the current id, and DownloadFinish clears isDownloading.
 * Fields that an event does not mention keep their earlier values, so flags stay set until some
 * other event changes them.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import kr.co.sysavan.bbsworld.presentation.base.Reducer

class UserContentGroupDetailReducer(
    initial: UserContentGroupDetailScreenState
) : Reducer<UserContentGroupDetailScreenState, UserContentGroupDetailScreenEvent>(initial) {
    /**
     * Each branch calls setState exactly once, and the new state depends only on oldState and the
     * event.
     */
    override fun reduce(
        oldState: UserContentGroupDetailScreenState,
        event: UserContentGroupDetailScreenEvent
    ) {
        when (event) {
            is UserContentGroupDetailScreenEvent.DeleteMode -> {
                // Delete mode and download mode are separate flags, and setting one does not clear
                // the other.
                setState(oldState.copy(deleteMode = event.deleteMode))
            }
            is UserContentGroupDetailScreenEvent.DownloadMode -> {
                setState(oldState.copy(downloadMode = event.downloadMode))
            }
            is UserContentGroupDetailScreenEvent.Fail -> {
                // Only isFail changes here, and isLoading keeps its earlier value.
                setState(oldState.copy(isFail = true))
            }
            is UserContentGroupDetailScreenEvent.AuthFail -> {
                // An auth failure sets isAuthFail, not isFail, so isFail keeps its earlier value.
                setState(oldState.copy(isAuthFail = true))
            }
            is UserContentGroupDetailScreenEvent.Reload -> {
                // Reload clears only isFail; isLoading and isAuthFail keep their earlier values.
                setState(oldState.copy(isFail = false))
            }
            is UserContentGroupDetailScreenEvent.Initialized -> {
                // This is the one place that clears isAuthFail, which AuthFail may have set.
                setState(
                    oldState.copy(
                        isLoading = false,
                        isAuthFail = false,
                        contentTypeList = event.contentTypeList,
                        typedContentList = event.typedContentList,
                        contentLikeCount = event.contentLikeCount
                    )
                )
            }
            is UserContentGroupDetailScreenEvent.UpdateUser -> {
                // contentLikeCount is also replaced by Initialized and UpdateContentGroup, so
                // whichever of these events comes last sets the value shown.
                setState(
                    oldState.copy(
                        user = event.user,
                        userEmail = event.userEmail,
                        contentLikeCount = event.contentLikeCount
                    )
                )
            }
            is UserContentGroupDetailScreenEvent.ShowPopup -> {
                setState(oldState.copy(popupVisible = event.popupVisible))
            }
            is UserContentGroupDetailScreenEvent.LoadPopup -> {
                setState(oldState.copy(popupUrl = event.popupUrl))
            }
            is UserContentGroupDetailScreenEvent.UpdateContentGroup -> {
                // The whole list is replaced, not merged.
                setState(
                    oldState.copy(
                        typedContentList = event.typedContentList,
                        contentLikeCount = event.contentLikeCount
                    )
                )
            }

            is UserContentGroupDetailScreenEvent.UpdateDownloadList -> {
                // selectedAll and selectCount are taken from the event as given and are not
                // computed from the list here.
                setState(
                    oldState.copy(
                        typedContentList = event.typedContentList,
                        selectedAll = event.selectedAll,
                        selectCount = event.selectCount,
                    )
                )
            }

            is UserContentGroupDetailScreenEvent.UpdateDownloadStatus -> {
                // This also forces isDownloading to true, so a status that arrives after
                // DownloadFinish turns downloading back on.
                setState(
                    oldState.copy(
                        isDownloading = true,
                        downloadStatus = event.downloadStatus,
                    )
                )
            }

            is UserContentGroupDetailScreenEvent.DownloadStart -> {
                // Only the flag changes here, so downloadId, downloadProgress and downloadStatus
                // keep their values from any earlier download until new events replace them.
                setState(
                    oldState.copy(
                        isDownloading = true,
                    )
                )
            }

            is UserContentGroupDetailScreenEvent.UpdateDownloadProgress -> {
                // 실패했던 id 를 다시 다운로드하면 에러 id 를 초기화(-1)
                val downloadErrorId =
                    if (event.downloadId == oldState.downloadErrorId) {
                        -1
                    } else {
                        // A progress event for a different id keeps the old error id. For example,
                        // with error id 7, progress for id 3 leaves it at 7, while progress for id
                        // 7 resets it to -1.
                        oldState.downloadErrorId
                    }

                setState(
                    oldState.copy(
                        downloadId = event.downloadId,
                        downloadProgress = event.downloadProgress,
                        downloadErrorId = downloadErrorId
                    )
                )
            }

            is UserContentGroupDetailScreenEvent.DownloadFinish -> {
                // Finishing clears only isDownloading, and the last id, progress, status and error
                // id stay in the state.
                setState(
                    oldState.copy(
                        isDownloading = false,
                    )
                )
            }

            is UserContentGroupDetailScreenEvent.DownloadError -> {
                // Recording an error leaves isDownloading unchanged, so DownloadFinish must still
                // be sent to end the download.
                setState(
                    oldState.copy(
                        downloadErrorId = event.downloadErrorId,
                    )
                )
            }

            is UserContentGroupDetailScreenEvent.UnavailableItem -> {
                // The popup is shown with whatever popupUrl LoadPopup last set.
                setState(
                    oldState.copy(
                        popupVisible = true,
                    )
                )
            }

            is UserContentGroupDetailScreenEvent.ShowDownloadFailToast -> {
                // The toast flag stays true until HideDownloadFailToast is sent.
                setState(
                    oldState.copy(
                        downloadFailToastVisible = true
                    )
                )
            }

            is UserContentGroupDetailScreenEvent.HideDownloadFailToast -> {
                setState(
                    oldState.copy(
                        downloadFailToastVisible = false
                    )
                )
            }
        }
    }
}
