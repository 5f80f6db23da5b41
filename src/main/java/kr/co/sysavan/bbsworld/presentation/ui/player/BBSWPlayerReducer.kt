package kr.co.sysavan.bbsworld.presentation.ui.player

import kr.co.sysavan.bbsworld.presentation.base.Reducer

class BBSWPlayerReducer(
    initial: BBSWPlayerScreenState
) : Reducer<BBSWPlayerScreenState, BBSWPlayerScreenEvent>(initial) {
    /**
     * Each event is mapped to one new state built by copying the old one, so any field an event
     * does not name keeps its previous value.
     */
    override fun reduce(oldState: BBSWPlayerScreenState, event: BBSWPlayerScreenEvent) {
        // Because this when is used as a value, every event type needs a branch here, or the code
        // does not compile.
        val newState = when (event) {
            is BBSWPlayerScreenEvent.Initialize -> oldState.copy(
                isFinish = false,
                errorOccurred = false,
                showVideo = event.requestVideo,
                showIntro = event.showIntro,
                currentLanguage = event.currentLanguage,
                usableLanguages = event.usableLanguages,
                introUrl = event.introUrl,
                videoUrl = event.videoUrl,
                cookie = event.cookie,
                title = event.title,
                prev = event.prev,
                content = event.content,
                next = event.next,
                repeatMode = event.repeatMode,
                videoSource = event.videoSource,
                downloadStatus = event.downloadItemStatus
            )
            is BBSWPlayerScreenEvent.Finalize -> oldState.copy(isFinish = true)
            is BBSWPlayerScreenEvent.Fail -> oldState.copy(
                errorOccurred = true,
                statusCode = event.statusCode,
                statusName = event.statusName
            )
            is BBSWPlayerScreenEvent.Reload -> {
                // Only the error flag is cleared. The statusCode and statusName from the last Fail
                // stay until the next Fail overwrites them.
                oldState.copy(errorOccurred = false)
            }
            is BBSWPlayerScreenEvent.LoadVideo -> oldState.copy(showVideo = false)
            is BBSWPlayerScreenEvent.LoadIntro -> oldState.copy(showIntro = false)
            is BBSWPlayerScreenEvent.UpdatePlayStatus -> oldState.copy(isPlay = event.isPlay)
            is BBSWPlayerScreenEvent.UpdateRepeatMode -> oldState.copy(repeatMode = event.repeatMode)
            is BBSWPlayerScreenEvent.UpdateContent -> oldState.copy(
                content = event.content
            )
            is BBSWPlayerScreenEvent.UpdateDownloadProgress -> oldState.copy(
                downloadStatus = event.downloadItemStatus,
                downloadProgress = event.downloadProgress
            )
            // An unavailable item is reported through the popup
            is BBSWPlayerScreenEvent.UnavailableItem -> oldState.copy(
                isShowPopup = true
            )
            is BBSWPlayerScreenEvent.LoadPopup -> oldState.copy(
                popupUrl = event.popupUrl
            )
            is BBSWPlayerScreenEvent.ShowPopup -> oldState.copy(
                isShowPopup = event.popupVisible
            )
            is BBSWPlayerScreenEvent.UpdateUser -> oldState.copy(
                loggedInUser = event.user,
                userEmail = event.userEmail,
                likedTopicCount = event.likedTopicCount,
                likedRawMenuCount = event.likedRawMenuCount
            )
        }
        // The state is published once per event, after the whole copy is built, so no partial
        // update is ever set.
        setState(newState)
    }
}
