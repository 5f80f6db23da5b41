/*
 * Lists every event the content group list reducer handles. Cases without a payload are data
 * objects, and the rest are data classes whose fields the reducer copies into the matching state
 * fields.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist

import androidx.compose.runtime.snapshots.SnapshotStateList
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup
import kr.co.sysavan.bbsworld.presentation.base.UiEvent

sealed class ContentGroupListScreenEvent: UiEvent {
    data object Reload: ContentGroupListScreenEvent()
    data object Fail: ContentGroupListScreenEvent()
    /**
     * copy stores this SnapshotStateList by reference, so the state holds this same list instance.
     */
    data class Initialized(
        val contentGroupList: SnapshotStateList<ContentGroup>
    ): ContentGroupListScreenEvent()
    data class UpdateContentGroupList(
        val contentGroupList: SnapshotStateList<ContentGroup>,
        val contentGroupLikeCount: Int,
    ): ContentGroupListScreenEvent()
    data class UpdateUser(
        val user: User,
        val contentGroupLikeCount: Int,
    ): ContentGroupListScreenEvent()
    data object UnavailableItem: ContentGroupListScreenEvent()
    data class LoadPopup(
        val popupUrl: String
    ): ContentGroupListScreenEvent()
    data class ShowPopup(
        val popupVisible: Boolean
    ): ContentGroupListScreenEvent()
}
