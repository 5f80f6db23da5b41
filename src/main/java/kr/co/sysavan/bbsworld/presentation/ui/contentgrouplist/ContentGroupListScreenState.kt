/*
 * Holds everything the content group list screen shows. Each state starts from initial(), and the
 * reducer replaces it whole through copy.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist

import androidx.compose.runtime.snapshots.SnapshotStateList
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup
import kr.co.sysavan.bbsworld.presentation.base.UiState

data class ContentGroupListScreenState(
    val isLoading: Boolean,
    val isFail: Boolean,
    val popupUrl: String,
    val popupVisible: Boolean,
    val user: User,
    val contentGroupLikeCount: Int,
    val contentGroupList: SnapshotStateList<ContentGroup>
): UiState {

    /**
     * Only the loading flag is printed, so a logged state shows neither the user nor the list.
     */
    override fun toString(): String {
        return "isLoading: $isLoading"
    }

    companion object {
        /**
         * The screen starts loading, with no failure, a hidden popup, the guest user, a like count
         * of 6 and an empty list that is filled when Initialized arrives.
         */
        fun initial(): ContentGroupListScreenState {
            return ContentGroupListScreenState(
                isLoading = true,
                isFail = false,
                user = User.GUEST,
                popupUrl = "",
                popupVisible = false,
                contentGroupLikeCount = 6,
                contentGroupList = SnapshotStateList<ContentGroup>()
            )
        }
    }
}
