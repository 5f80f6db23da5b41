/*
 * Defines the closed set of game screen events, each a UiEvent. Because the class is sealed, a
 * when over it can cover every case without an else branch.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import androidx.compose.runtime.MutableState
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.base.UiEvent

sealed class GameScreenEvent : UiEvent {
    data object Reset : GameScreenEvent()

    /**
     * prevContent and nextContent are Compose MutableState holders, so the handler of this event
     * can write new Content into them and readers of that state see the change.
     */
    data class LoadGame(
        val code: String,
        val gameType: String,
        val resourceType: String,
        val resourceKey: String,
        val prevContent: MutableState<Content>,
        val nextContent: MutableState<Content>,
        val isTest: Boolean,
        val device: String,
        val deviceId: String,
    ) : GameScreenEvent()

    data class LoadPopup(
        val popupUrl: String,
    ) : GameScreenEvent()

    data class ShowPopup(
        val popupVisible: Boolean
    ) : GameScreenEvent()

    data object Reload : GameScreenEvent()

    data object Replay : GameScreenEvent()

    data class UpdateUser(
        val user: User
    ) : GameScreenEvent()

    data object UnavailableItem : GameScreenEvent()

    /**
     * statusName defaults to an empty string, so a Fail can be built from a status code alone.
     */
    data class Fail(
        val statusCode: Int,
        val statusName: String = "",
    ) : GameScreenEvent()
}
