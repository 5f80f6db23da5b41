/*
 * Turns each player screen event into a new state by copying the old state and changing only the
 * fields that event touches, then hands the result to setState. Initialize fills the content
 * fields in one step. Later events adjust single flags or values on top of that, so any field an
 * event does not name keeps its previous value.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import kr.co.sysavan.bbsworld.presentation.base.Reducer

/**
 * The starting state is passed straight to the Reducer base class.
 */
class BBSWPlayerReducer(
    initial: BBSWPlayerScreenState
) : Reducer<BBSWPlayerScreenState, BBSWPlayerScreenEvent>(initial) {
    /**
     * Initialize does not reset isPlay, popupUrl, popupVisible, downloadProgress or the user
     * fields, so these carry over from oldState unchanged.
     */
    override fun reduce(oldState: BBSWPlayerScreenState, event: BBSWPlayerScreenEvent) {
        // This when is used as an expression with no else branch, so it must cover every event
        // type, and a new event type needs its own branch here before the code compiles.
        val newState = when (event) {
            is BBSWPlayerScreenEvent.Initialize -> oldState.copy(
                isLoading = false,
                loadFail = false,
                requestVideo = event.requestVideo,
                showIntro = event.showIntro,
                contentLocale = event.currentLanguage,
                usableLocales = event.usableLanguages,
                introUrl = event.introUrl,
                videoUrl = event.videoUrl,
                cookie = event.cookie,
                title = event.title,
                prev = event.prev,
                content = event.content,
                next = event.next,
                repeatMode = event.repeatMode,
                videoSource = event.videoSource,
                downloadItemStatus = event.downloadItemStatus
            )
            is BBSWPlayerScreenEvent.Finalize -> oldState.copy(isLoading = true)
            is BBSWPlayerScreenEvent.Fail -> oldState.copy(
                loadFail = true,
                statusCode = event.statusCode,
                statusName = event.statusName
            )
            is BBSWPlayerScreenEvent.Reload -> {
                // Only loadFail is cleared, so statusCode and statusName from the last Fail stay
                // in the state.
                oldState.copy(loadFail = false)
            }
            is BBSWPlayerScreenEvent.LoadVideo -> oldState.copy(requestVideo = false)
            is BBSWPlayerScreenEvent.LoadIntro -> oldState.copy(showIntro = false)
            is BBSWPlayerScreenEvent.UpdatePlayStatus -> oldState.copy(isPlay = event.isPlay)
            is BBSWPlayerScreenEvent.UpdateRepeatMode -> oldState.copy(repeatMode = event.repeatMode)
            is BBSWPlayerScreenEvent.UpdateContent -> oldState.copy(
                content = event.content
            )
            is BBSWPlayerScreenEvent.UpdateDownloadProgress -> oldState.copy(
                downloadItemStatus = event.downloadItemStatus,
                downloadProgress = event.downloadProgress
            )
            // An unavailable item is reported through the popup
            is BBSWPlayerScreenEvent.UnavailableItem -> oldState.copy(
                popupVisible = true
            )
            is BBSWPlayerScreenEvent.LoadPopup -> oldState.copy(
                popupUrl = event.popupUrl
            )
            is BBSWPlayerScreenEvent.ShowPopup -> oldState.copy(
                popupVisible = event.popupVisible
            )
            is BBSWPlayerScreenEvent.UpdateUser -> oldState.copy(
                user = event.user,
                userEmail = event.userId,
                likedTopicCount = event.likeGroujpCount,
                likedRawMenuCount = event.likeContentCount
            )
        }
        // Called once per event, after the whole new state has been built.
        setState(newState)
    }
}
