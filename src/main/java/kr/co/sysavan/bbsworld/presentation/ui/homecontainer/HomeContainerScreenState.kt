/*
 * Holds the home container screen's UI state: loading and failure flags, popup data, the current
 * user and their id and email, like counts, the container and popup lists, and the finish and
 * membership flags. As a data class, a new value is made with copy(). The container list is a
 * SnapshotStateList, so Compose observes edits to it in place without a new copy.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import androidx.compose.runtime.Stable
import androidx.compose.runtime.snapshots.SnapshotStateList
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.homecontainer.HomeContainer
import kr.co.sysavan.bbsworld.domain.model.remote.popup.Popup
import kr.co.sysavan.bbsworld.presentation.base.UiState

@Stable
data class HomeContainerScreenState(
    val isLoading: Boolean,
    val isFail: Boolean,
    val popupUrl: String,
    val popupVisible: Boolean,
    val user: User,
    val userId: Int,
    val userEmail: String,
    val contentGroupLikeCount: Int,
    val contentLikeCount: Int,
    val homeContainerList: SnapshotStateList<HomeContainer>,
    val popupList: List<Popup>,
    val finish: Boolean,
    val showMembership: Boolean,
) : UiState {
    companion object {
        /**
         * The screen starts in loading with no failure, as User.GUEST with id 0 and empty email.
         * Both like counts start at 6. Each call creates a fresh SnapshotStateList, so no two
         * initial states share one list.
         */
        fun initial() = HomeContainerScreenState(
            isLoading = true,
            isFail = false,
            popupUrl = "",
            popupVisible = false,
            user = User.GUEST,
            userId = 0,
            userEmail = "",
            contentGroupLikeCount = 6,
            contentLikeCount = 6,
            homeContainerList = SnapshotStateList(),
            popupList = emptyList(),
            finish = false,
            showMembership = false
        )
    }

    /**
     * Only isLoading is printed, e.g. "isLoading: true" for the initial state. The user, email and
     * lists are left out of the string.
     */
    override fun toString(): String = buildString {
        append("isLoading: ")
        append(isLoading)
    }
}
