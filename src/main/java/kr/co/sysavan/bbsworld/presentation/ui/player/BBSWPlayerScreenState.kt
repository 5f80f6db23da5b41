/*
 * Holds everything the player screen shows as one UiState snapshot. Plain fields change by
 * building a new instance, while the MutableState fields (title, prev, content, next,
 * downloadProgress) can be written in place and observed by Compose without a new instance.
 * initial() supplies the starting snapshot.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import kr.co.sysavan.bbsworld.domain.DownloadItemStatus
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.model.remote.video.VideoSource
import kr.co.sysavan.bbsworld.presentation.base.UiState

/**
 * copy() is shallow, so a copied state keeps the same MutableState holders and lists as the
 * original, and a write to one is seen through both.
 */
data class BBSWPlayerScreenState(
    val isLoading: Boolean,
    val loadFail: Boolean,
    val requestVideo: Boolean,
    val showIntro: Boolean,
    val popupUrl: String,
    val popupVisible: Boolean,
    val user: User,
    val userEmail: String,
    val likedTopicCount: Int,
    val likedRawMenuCount: Int,
    val contentLocale: String,
    val usableLocales: List<String>,
    val introUrl: String,
    val videoUrl: String,
    val cookie: String,

    val title: MutableState<String>,
    val prev: MutableState<Content>,
    val content: MutableState<Content>,
    val next: MutableState<Content>,

    val videoSource: List<VideoSource>,

    val isPlay: Boolean,
    val repeatMode: Int,

    val downloadItemStatus: DownloadItemStatus,
    val downloadProgress: MutableState<Float>,

    val statusCode: Int,
    val statusName: String,

    ) : UiState {
    override fun toString(): String {
        // Only the loading flag is printed, so logged states leave out the user, userEmail, cookie
        // and URLs.
        return "isLoading: $isLoading"
    }

    companion object {
        fun initial(): BBSWPlayerScreenState {
            // Starts in the loading state with a guest user, empty strings, zero counts and READY
            // status. usableLocales and videoSource are observable snapshot lists even though they
            // are typed as read-only List.
            return BBSWPlayerScreenState(
                isLoading = true,
                loadFail = false,
                requestVideo = false,
                showIntro = false,
                popupUrl = "",
                popupVisible = false,
                user = User.GUEST,
                userEmail = "",
                likedTopicCount = 0,
                likedRawMenuCount = 0,
                contentLocale = "",
                usableLocales = mutableStateListOf<String>(),
                introUrl = "",
                videoUrl = "",
                cookie = "",

                title = mutableStateOf(""),
                prev = mutableStateOf(Content()),
                content = mutableStateOf(Content()),
                next = mutableStateOf(Content()),

                videoSource = mutableStateListOf<VideoSource>(),

                isPlay = false,
                repeatMode = 0,

                downloadItemStatus = DownloadItemStatus.READY,
                downloadProgress = mutableFloatStateOf(0f),

                statusCode = 0,
                statusName = ""
            )
        }
    }
}
