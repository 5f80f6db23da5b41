/*
 * Defines the closed set of events that the user content group detail screen handles, from load
 * and auth results to popups, delete and download selection modes, and download progress. Cases
 * without a payload are data objects, and the rest are data classes that carry the values for that
 * change.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.base.UiEvent

/**
 * Because this class is sealed, a when over it can be exhaustive without an else branch, so adding
 * a case makes such when expressions fail to compile until the new case is handled.
 */
sealed class UserContentGroupDetailScreenEvent : UiEvent {
    data object Reload : UserContentGroupDetailScreenEvent()

    data object AuthFail : UserContentGroupDetailScreenEvent()

    data object Fail : UserContentGroupDetailScreenEvent()

    data class ShowPopup(val popupVisible: Boolean) : UserContentGroupDetailScreenEvent()
    data class LoadPopup(val popupUrl: String) : UserContentGroupDetailScreenEvent()

    /**
     * The list and map are Compose snapshot collections, so adding or replacing entries is
     * observed, but edits inside a MutableList value are not tracked by the snapshot system.
     */
    data class Initialized(
        val contentTypeList: SnapshotStateList<String>,
        val typedContentList: SnapshotStateMap<String, MutableList<Content>>,
        val contentLikeCount: Int
    ) : UserContentGroupDetailScreenEvent()

    data class UpdateUser(
        val user: User,
        val userEmail: String,
        val contentLikeCount: Int
    ) : UserContentGroupDetailScreenEvent()

    data class DeleteMode(val deleteMode: Boolean) : UserContentGroupDetailScreenEvent()
    data class DownloadMode(val downloadMode: Boolean) : UserContentGroupDetailScreenEvent()
    /**
     * Carries the selection map together with the all-selected flag and the selected count, so all
     * three arrive in a single event.
     */
    data class UpdateDownloadList(
        val typedContentList: SnapshotStateMap<String, MutableList<Content>>,
        val selectedAll: Boolean,
        val selectCount: Int
    ) : UserContentGroupDetailScreenEvent()
    data object UnavailableItem : UserContentGroupDetailScreenEvent()
    data class UpdateDownloadStatus(
        val downloadStatus: DownloadStatus
    ) : UserContentGroupDetailScreenEvent()
    data object DownloadStart : UserContentGroupDetailScreenEvent()
    data class DownloadError(val downloadErrorId: Int) : UserContentGroupDetailScreenEvent()
    data class UpdateDownloadProgress(val downloadId: Int, val downloadProgress: Float) :
        UserContentGroupDetailScreenEvent()
    data object ShowDownloadFailToast : UserContentGroupDetailScreenEvent()
    data object HideDownloadFailToast : UserContentGroupDetailScreenEvent()
    data object DownloadFinish : UserContentGroupDetailScreenEvent()
    data class UpdateContentGroup(
        val typedContentList: SnapshotStateMap<String, MutableList<Content>>,
        val contentLikeCount: Int
    ) : UserContentGroupDetailScreenEvent()
}
