/*
 * Defines the closed set of player screen events, each a UiEvent, so a handler can match them
 * exhaustively with when. Several events carry Compose MutableState holders by reference, so
 * sender and receiver share one observable value.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.runtime.MutableState
import kr.co.sysavan.bbsworld.domain.DownloadItemStatus
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.model.remote.video.VideoSource
import kr.co.sysavan.bbsworld.presentation.base.UiEvent

sealed class BBSWPlayerScreenEvent : UiEvent {
    /**
     * Bundles everything the player needs in one event; title, content, prev and next are holders,
     * so later writes to them reach any composable reading the same holder.
     */
    data class Initialize(
        val requestVideo: Boolean,
        val showIntro: Boolean,
        val currentLanguage: String,
        val usableLanguages: List<String>,
        val repeatMode: Int,
        val introUrl: String,
        val videoUrl: String,
        val cookie: String,
        val title: MutableState<String>,
        val content: MutableState<Content>,
        val prev: MutableState<Content>,
        val next: MutableState<Content>,
        val videoSource: List<VideoSource>,
        val downloadItemStatus: DownloadItemStatus
    ) : BBSWPlayerScreenEvent()
    /**
     * Payload-free events are data objects: one instance each, compared by identity and printed by
     * name.
     */
    data object Reload : BBSWPlayerScreenEvent()
    data object LoadIntro : BBSWPlayerScreenEvent()
    data object LoadVideo : BBSWPlayerScreenEvent()
    /**
     * statusName may be left out when only a code is known.
     */
    data class Fail(val statusCode: Int, val statusName: String = "") : BBSWPlayerScreenEvent() // 실패했을때.
    data object UnavailableItem : BBSWPlayerScreenEvent()
    data object Finalize : BBSWPlayerScreenEvent()
    data class UpdatePlayStatus(val isPlay: Boolean) : BBSWPlayerScreenEvent()
    data class UpdateContent(val content: MutableState<Content>) : BBSWPlayerScreenEvent()
    data class UpdateRepeatMode(val repeatMode: Int) : BBSWPlayerScreenEvent()
    data class ShowPopup(val popupVisible: Boolean) : BBSWPlayerScreenEvent()
    data class LoadPopup(val popupUrl: String) : BBSWPlayerScreenEvent()
    /**
     * The progress holder can keep changing after this event is sent, and the receiver sees each
     * new value.
     */
    data class UpdateDownloadProgress(
        val downloadItemStatus: DownloadItemStatus,
        val downloadProgress: MutableState<Float>
    ) : BBSWPlayerScreenEvent()
    /**
     * Carries the user together with its id and two counts as separate fields.
     */
    data class UpdateUser(
        val user: User,
        val userId: String,
        val likeGroujpCount: Int,
        val likeContentCount: Int
    ) : BBSWPlayerScreenEvent()
}
