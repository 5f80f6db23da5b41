/*
 * Lists every event of the home-container screen as a sealed UiEvent hierarchy; data classes carry
 * the screen list, popups, membership flag or user with like counts.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import androidx.compose.runtime.snapshots.SnapshotStateList
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.homecontainer.HomeContainer
import kr.co.sysavan.bbsworld.domain.model.remote.popup.Popup
import kr.co.sysavan.bbsworld.presentation.base.UiEvent

/**
 * Sealed, so a when over these events with no else branch must name every subclass; adding one
 * breaks such handlers until they are updated.
 */
sealed class HomeContainerScreenEvent : UiEvent {
    /**
     * A Compose SnapshotStateList, so later edits to it are seen by composables that read it.
     */
    data class Initialized(
        val homeContainerList: SnapshotStateList<HomeContainer>
    ) : HomeContainerScreenEvent()

    data object Fail : HomeContainerScreenEvent()

    data class Membership(
        val showMembership: Boolean
    ) : HomeContainerScreenEvent()

    data class ShowPopup(
        val popupList: List<Popup>
    ) : HomeContainerScreenEvent()

    data class LoadPopup(
        val popupUrl: String
    ) : HomeContainerScreenEvent()

    data object HidePopup : HomeContainerScreenEvent()

    data object Reload : HomeContainerScreenEvent()

    data object UnavailableItem : HomeContainerScreenEvent()

    data class UpdateHomeContainer(
        val homeContainerList: SnapshotStateList<HomeContainer>,
        val contentGroupLikeCount: Int,
        val contentLikeCount: Int
    ) : HomeContainerScreenEvent()

    data class UpdateUser(
        val user: User,
        val userId: Int,
        val userEmail: String,
        val contentGroupLikeCount: Int,
        val contentLikeCount: Int
    ) : HomeContainerScreenEvent()
}
