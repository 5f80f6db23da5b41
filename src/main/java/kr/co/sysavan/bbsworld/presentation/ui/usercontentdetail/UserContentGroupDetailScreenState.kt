/*
 * Holds everything the user content group detail screen renders as one immutable UiState: load and
 * failure flags, popup, user details, content grouped under type strings, and selection and
 * download progress for delete and download modes. The collection fields are Compose snapshot
 * types, so changing them in place triggers recomposition without building a new state. Because
 * data class copy() is shallow, copies share those same list and map instances.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.base.UiState

/**
 * Scalar fields change only through copy(), while the snapshot lists and map are read and changed
 * in place.
 */
data class UserContentGroupDetailScreenState(
    val isLoading: Boolean,
    val isAuthFail: Boolean,
    val isFail: Boolean,

    val popupUrl: String,
    val popupVisible: Boolean,

    val user: User,
    val userEmail: String,
    val contentLikeCount: Int,
    val subscriptionBannerPath: String,

    val contentTypeList: SnapshotStateList<String>,
    val typedContentList: SnapshotStateMap<String, MutableList<Content>>,

    val deleteMode: Boolean,
    val deleteList: SnapshotStateList<Int>,

    val downloadMode: Boolean,
    val downloadList: SnapshotStateList<Int>,
    val downloadStatus: DownloadStatus,
    val downloadId: Int,
    val downloadProgress: Float,
    val isDownloading: Boolean,
    val downloadErrorId: Int,

    val selectedAll: Boolean,
    val downloadFailToastVisible: Boolean,
    val selectCount: Int,
) : UiState {

    companion object {
        /**
         * Starts in loading with a guest user, and downloadId and downloadErrorId at -1. Each call
         * builds fresh empty snapshot collections, so two initial states never share a list or
         * map.
         */
        fun initial(): UserContentGroupDetailScreenState =
            UserContentGroupDetailScreenState(
                isLoading = true,
                isAuthFail = false,
                isFail = false,

                popupUrl = "",
                popupVisible = false,

                user = User.GUEST,
                userEmail = "",
                contentLikeCount = 0,
                subscriptionBannerPath = "",

                contentTypeList = mutableStateListOf(),
                typedContentList = mutableStateMapOf(),

                deleteMode = false,
                deleteList = mutableStateListOf(),

                downloadMode = false,
                downloadList = mutableStateListOf(),
                downloadStatus = DownloadStatus.READY,
                downloadId = -1,
                downloadProgress = 0f,
                isDownloading = false,
                downloadErrorId = -1,

                selectedAll = false,
                downloadFailToastVisible = false,
                selectCount = 0,
            )
    }

    /**
     * Replaces the generated data class toString, so logs show only the loading flag, for example
     * "isLoading: true", and no user data or lists.
     */
    override fun toString(): String = buildString {
        append("isLoading: ").append(isLoading)
    }
}
