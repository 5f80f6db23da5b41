/*
 * Describes the game screen's UI state as a data class that implements UiState, with a companion
 * factory for the starting value. Most fields are plain values, but the previous and next content
 * sit in Compose MutableState holders, which can change in place.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.base.UiState

/**
 * A data class copy() is shallow, so a copied state shares the same prevContent and nextContent
 * holders as the original.
 */
data class GameScreenState(
    val isLoading: Boolean,
    val loadFail: Boolean,
    val popupUrl: String, //--- url to load in popup
    val popupVisible: Boolean,
    val user: User,
    val code: String,
    val gameType: String,
    val resourceType: String,
    val resourceKey: String,

    val prevContent: MutableState<Content>,
    val nextContent: MutableState<Content>,

    val isTest: Boolean,
    val device: String,
    val deviceId: String,
    val statusCode: Int,
    val statusName: String
) : UiState {
    companion object {

        /**
         * Each call creates new Content holders, and the screen starts in the loading state with a
         * guest user.
         */
        fun initial() = GameScreenState(
            isLoading = true,
            loadFail = false,
            popupUrl = "",
            popupVisible = false,
            user = User.GUEST,
            code = "",
            gameType = "",
            resourceType = "",
            resourceKey = "",
            prevContent = mutableStateOf(Content()),
            nextContent = mutableStateOf(Content()),
            isTest = false,
            device = "",
            deviceId = "",
            statusCode = 0,
            statusName = ""
        )
    }

    /**
     * Only isLoading is printed, so log output leaves out the user, device and status fields.
     */
    override fun toString(): String {
        return "isLoading: $isLoading"
    }
}
