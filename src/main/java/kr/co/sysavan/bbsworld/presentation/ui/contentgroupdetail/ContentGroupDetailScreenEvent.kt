/*
 * Defines the closed set of events the content group detail screen can emit, each case carrying
 * only the data for one change: user and like counts, header with content grouped by type,
 * download selection and progress, toast and popup visibility. Being sealed, a `when` over these
 * events can be exhaustive without an else branch.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.model.remote.common.Header
import kr.co.sysavan.bbsworld.presentation.base.UiEvent

sealed class ContentGroupDetailScreenEvent: UiEvent {
    data class UpdateUser(val user: User, val userEmail: String, val contentGroupLikeCount: Int, val contentLikeCount: Int): ContentGroupDetailScreenEvent()
    /**
     * The Snapshot collections are held by reference, so Compose still observes later changes made
     * to them after this event is sent.
     */
    data class Initialized(val header: Header, val contentTypeList: SnapshotStateList<String>, val typedContentList: SnapshotStateMap<String, List<Content>>): ContentGroupDetailScreenEvent()
    data class UpdateContentGroup(val header: Header, val typedContentList: SnapshotStateMap<String, List<Content>>, val contentGroupLikeCount: Int, val contentLikeCount: Int): ContentGroupDetailScreenEvent()
    /**
     * Selection totals travel with the map, so the count and select-all flag arrive in the same
     * event as the list they describe.
     */
    data class UpdateDownloadList(val typedContentList: SnapshotStateMap<String, List<Content>>, val selectedAll: Boolean, val selectCount: Int): ContentGroupDetailScreenEvent()

    data object Reload: ContentGroupDetailScreenEvent()
    data object Fail: ContentGroupDetailScreenEvent()

    data class DownloadError(val downloadErrorId: Int): ContentGroupDetailScreenEvent()

    data class DownloadMode(val downloadMode: Boolean): ContentGroupDetailScreenEvent()

    data object DownloadStart: ContentGroupDetailScreenEvent()
    data object DownloadFinish: ContentGroupDetailScreenEvent()
    data class UpdateDownloadProgress(val downloadId: Int, val downloadProgress: Float): ContentGroupDetailScreenEvent()

    data object UnavailableItem: ContentGroupDetailScreenEvent()

    /**
     * Toast visibility uses two payload-free objects, one to show and one to hide.
     */
    data object ShowDownloadFailToast: ContentGroupDetailScreenEvent()
    data object HideDownloadFailToast: ContentGroupDetailScreenEvent()

    data class UpdateDownloadStatus(val downloadStatus: DownloadStatus): ContentGroupDetailScreenEvent()

    data class LoadPopup(val popupUrl: String): ContentGroupDetailScreenEvent()
    /**
     * Unlike the toast, one Boolean here both shows and hides the popup, while LoadPopup supplies
     * only its URL.
     */
    data class ShowPopup(val popupVisible: Boolean): ContentGroupDetailScreenEvent()
}
