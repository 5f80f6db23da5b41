/*
 * Describes everything the content group detail screen renders as one immutable UiState value:
 * loading and failure flags, popup, user, like counts, header, content grouped by type, and
 * download selection and progress. Starting values come from initial().
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.model.remote.common.Header
import kr.co.sysavan.bbsworld.presentation.base.UiState

/**
 * Because copy() is shallow, every copy shares the same snapshot list and map instances, so
 * in-place changes to them show up in all copies and are tracked by Compose without a new state
 * object.
 */
data class ContentGroupDetailScreenState(
    val isLoading: Boolean,
    val isFail: Boolean,
    val popupUrl: String,
    val popupVisible: Boolean,
    val user: User,
    val userEmail: String,
    val contentGroupLikeCount: Int,
    val contentLikeCount: Int,
    val header: Header,
    val subscriptionBannerPath: String,
    val contentTypeList: SnapshotStateList<String>,
    val typedContentList: SnapshotStateMap<String, List<Content>>,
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
): UiState {
    companion object {
        /**
         * Each call builds new snapshot collections, so two states started from initial() never
         * share content or download lists; it begins with isLoading true, a guest user and READY
         * download status.
         */
        fun initial(): ContentGroupDetailScreenState = ContentGroupDetailScreenState(
            isLoading = true,
            isFail = false,
            popupUrl = "",
            popupVisible = false,
            user = User.GUEST,
            userEmail = "",
            contentGroupLikeCount = 6,
            contentLikeCount = 6,
            header = Header("", "", "", false),
            subscriptionBannerPath = "",
            contentTypeList = mutableStateListOf(),
            typedContentList = mutableStateMapOf(),
            downloadMode = false,
            downloadList = mutableStateListOf<Int>(),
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
     * Prints only the loading flag, so logging this state leaves out the user email, content and
     * every other field.
     */
    override fun toString(): String {
        return "isLoading: $isLoading"
    }
}
