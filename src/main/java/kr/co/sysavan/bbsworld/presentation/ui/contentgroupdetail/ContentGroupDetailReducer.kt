/*
 * Maps each ContentGroupDetailScreenEvent to the next ContentGroupDetailScreenState. Callers send
 * events through Reducer.sendEvent, which passes the current StateFlow value as oldState. Each
 * branch below makes exactly one setState call, and the screen observes the result through
 * Reducer.state. Events arrive with their values already worked out: like counts, selection
 * totals, progress and lists are computed by the sender, not here.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail

import kr.co.sysavan.bbsworld.presentation.base.Reducer

/**
 * Each event replaces the state with a copy of oldState, so fields an event does not name keep
 * their previous values.
 */
class ContentGroupDetailReducer(initialState: ContentGroupDetailScreenState) :
    Reducer<ContentGroupDetailScreenState, ContentGroupDetailScreenEvent>(initialState) {

    /**
     * Runs synchronously on the caller's thread inside sendEvent. StateFlow drops a value equal to
     * the current one, so under data-class equality an event that changes nothing emits nothing to
     * collectors. For example, a second DownloadStart while isDownloading is already true emits
     * nothing.
     */
    override fun reduce(
        oldState: ContentGroupDetailScreenState,
        event: ContentGroupDetailScreenEvent
    ) {
        // Loading and failure are independent flags: only Initialized clears isLoading, Fail sets
        // isFail without touching isLoading, and Reload clears isFail without setting isLoading
        // again. UnavailableItem and ShowPopup both write popupVisible, the first always to true.
        // UpdateContentGroup replaces the header, contents and like counts but keeps the
        // contentTypeList set by Initialized. The state holds one downloadId with its progress,
        // and DownloadFinish leaves both in place.
        when (event) {
            is ContentGroupDetailScreenEvent.UpdateUser -> setState(
                oldState.copy(
                    user = event.user,
                    userEmail = event.userEmail,
                    contentGroupLikeCount = event.contentGroupLikeCount,
                    contentLikeCount = event.contentLikeCount
                )
            )

            is ContentGroupDetailScreenEvent.Initialized -> setState(
                oldState.copy(
                    isLoading = false,
                    header = event.header,
                    contentTypeList = event.contentTypeList,
                    typedContentList = event.typedContentList
                )
            )

            is ContentGroupDetailScreenEvent.UpdateContentGroup -> setState(
                oldState.copy(
                    header = event.header,
                    typedContentList = event.typedContentList,
                    contentGroupLikeCount = event.contentGroupLikeCount,
                    contentLikeCount = event.contentLikeCount
                )
            )

            is ContentGroupDetailScreenEvent.UpdateDownloadList -> setState(
                oldState.copy(
                    typedContentList = event.typedContentList,
                    selectedAll = event.selectedAll,
                    selectCount = event.selectCount
                )
            )

            is ContentGroupDetailScreenEvent.Reload -> setState(oldState.copy(isFail = false))

            is ContentGroupDetailScreenEvent.Fail -> setState(oldState.copy(isFail = true))

            is ContentGroupDetailScreenEvent.DownloadError -> setState(
                oldState.copy(downloadErrorId = event.downloadErrorId)
            )

            is ContentGroupDetailScreenEvent.DownloadMode -> setState(
                oldState.copy(downloadMode = event.downloadMode)
            )

            is ContentGroupDetailScreenEvent.DownloadStart -> setState(
                oldState.copy(isDownloading = true)
            )

            is ContentGroupDetailScreenEvent.DownloadFinish -> setState(
                oldState.copy(isDownloading = false)
            )

            is ContentGroupDetailScreenEvent.UpdateDownloadProgress -> setState(
                oldState.copy(
                    downloadId = event.downloadId,
                    downloadProgress = event.downloadProgress
                )
            )

            // As on the other screens, an item the user may not open shows the subscription popup.
            is ContentGroupDetailScreenEvent.UnavailableItem -> setState(
                oldState.copy(popupVisible = true)
            )

            is ContentGroupDetailScreenEvent.ShowDownloadFailToast -> setState(
                oldState.copy(downloadFailToastVisible = true)
            )

            is ContentGroupDetailScreenEvent.HideDownloadFailToast -> setState(
                oldState.copy(downloadFailToastVisible = false)
            )

            is ContentGroupDetailScreenEvent.UpdateDownloadStatus -> setState(
                oldState.copy(downloadStatus = event.downloadStatus)
            )

            is ContentGroupDetailScreenEvent.LoadPopup -> setState(
                oldState.copy(popupUrl = event.popupUrl)
            )

            is ContentGroupDetailScreenEvent.ShowPopup -> setState(
                oldState.copy(popupVisible = event.popupVisible)
            )
        }
    }
}
