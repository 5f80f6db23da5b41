package kr.co.sysavan.bbsworld.presentation.ui.search

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.base.UiState

/**
 * Immutable screen snapshot that still holds mutable collections (contentList, downloadList,
 * selectedAlls); data class copy() is shallow, so copies share these same instances, and changing
 * their contents alters every state that holds them.
 */
data class SearchScreenState(
    val isLoading: Boolean,
    val isFail: Boolean,
    val popupUrl: String,
    val popupVisible: Boolean,
    val user: User,
    val userEmail: String,
    val contentLikeCount: Int,
    val subscriptionBannerPath: String,
    val searchKeyword: String,
    val searchedCount: Int,
    val searchResultIsEmpty: Boolean,
    val contentList: SnapshotStateList<Content>,
    val downloadMode: Boolean,
    val downloadList: SnapshotStateList<Int>,
    val downloadStatus: DownloadStatus,
    val downloadId: Int,
    val downloadProgress: Float,
    val isDownloading: Boolean,
    val downloadErrorId: Int,
    val selectedAlls: MutableMap<String, Boolean>,
    val selectCount: Int,
    val downloadFailToastVisible: Boolean,
) : UiState {
    /**
     * Returns only the loading flag, so logs and string templates show none of the other fields,
     * such as user or userEmail; equals and hashCode, which the data class generates, still
     * compare every property.
     */
    override fun toString(): String {
        return "isLoading: $isLoading"
    }

    companion object {
        /**
         * Builds the starting state with loading already true, a guest user and downloadId and
         * downloadErrorId at -1. Each call creates new empty lists and a new map, so states from
         * separate calls never share collections.
         */
        fun initial() = SearchScreenState(
            isLoading = true,
            isFail = false,
            popupUrl = "",
            popupVisible = false,
            user = User.GUEST,
            userEmail = "",
            contentLikeCount = 0,
            subscriptionBannerPath = "",
            searchKeyword = "",
            searchedCount = 0,
            searchResultIsEmpty = false,
            contentList = mutableStateListOf(),
            downloadMode = false,
            downloadList = mutableStateListOf(),
            downloadStatus = DownloadStatus.READY,
            downloadId = -1,
            downloadProgress = 0f,
            isDownloading = false,
            downloadErrorId = -1,
            selectedAlls = mutableMapOf(),
            selectCount = 0,
            downloadFailToastVisible = false
        )
    }
}
