/*
 * Immutable UI state for the parent screen; initial() supplies the starting value.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent

import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.presentation.base.UiState

/** Parent 화면 상태 (ViewState). 사용자 / 새 글 여부 / 안읽은 공지 수. */
data class ParentScreenState(
    val isLoading: Boolean,
    val user: User,
    val userEmail: String,
    val hasNew: Boolean,
    val newNoticeCount: Int,
) : UiState {
    /**
     * Only isLoading is printed, so logs leave out the user, email and notice count.
     */
    override fun toString(): String = "isLoading: $isLoading"

    companion object {
    /**
     * Starts loading as a guest with an empty email and zero notices.
     */
    fun initial() = ParentScreenState(
        isLoading = true,
        user = User.GUEST,
        userEmail = "",
        hasNew = false,
        newNoticeCount = 0,
    )
} }
