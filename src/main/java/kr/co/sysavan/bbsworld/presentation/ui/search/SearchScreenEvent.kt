/*
 * Defines every event the search screen can emit as one sealed UiEvent hierarchy, so a `when` over
 * it can cover all cases without an else branch. Object cases signal a change with no data, and
 * class cases carry the values that change needs.
 */
package kr.co.sysavan.bbsworld.presentation.ui.search

import androidx.compose.runtime.snapshots.SnapshotStateList
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.base.UiEvent

sealed class SearchScreenEvent : UiEvent {

    data class ShowPopup(val popupVisible: Boolean) : SearchScreenEvent()

    data object Reset : SearchScreenEvent()

    data class DownloadMode(val downloadMode: Boolean) : SearchScreenEvent()

    /**
     * Carries the user, the email and a like count together, so one event updates all three at
     * once.
     */
    data class UpdateUser(
        val user: User,
        val userEmail: String,
        val contentLikeCount: Int,
    ) : SearchScreenEvent()

    data class UpdateDownloadStatus(val downloadStatus: DownloadStatus) : SearchScreenEvent()

    /**
     * contentList is a Compose SnapshotStateList, so composables that read it recompose when its
     * items change, even after this event is sent.
     */
    data class Initialized(
        val searchResultIsEmpty: Boolean,
        val contentList: SnapshotStateList<Content>,
    ) : SearchScreenEvent()

    /**
     * The list and the map are held by reference, so later changes to them are seen through this
     * event too.
     */
    data class UpdateDownloadList(
        val contentList: SnapshotStateList<Content>,
        val selectedAlls: MutableMap<String, Boolean>,
        val selectCount: Int,
    ) : SearchScreenEvent()

    data object UnavailableItem : SearchScreenEvent()

    data object ShowDownloadFailToast : SearchScreenEvent()

    data object HideDownloadFailToast : SearchScreenEvent()

    data object DownloadStart : SearchScreenEvent()

    data class DownloadError(val downloadErrorId: Int) : SearchScreenEvent()

    data object DownloadFinish : SearchScreenEvent()

    data class UpdateDownloadProgress(val downloadId: Int, val downloadProgress: Float): SearchScreenEvent()


    data object Reload : SearchScreenEvent()

    data object Fail : SearchScreenEvent()

    data class UpdateContentList(val contentList: SnapshotStateList<Content>, val contentLikeCount: Int): SearchScreenEvent()

    data class LoadPopup(val popupUrl: String): SearchScreenEvent()

}
