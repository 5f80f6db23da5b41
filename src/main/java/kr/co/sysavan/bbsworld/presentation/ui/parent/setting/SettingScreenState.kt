package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.presentation.base.UiState

/**
 * isLoading is a plain value, but the other fields are MutableState, so toggles change in place.
 * copy() shares the same holders.
 */
data class SettingScreenState(
    val isLoading: Boolean, // 데이터 로딩 상태를 나타냅니다.
    val user: MutableState<User>, // 현재 사용자 상태입니다.
    val mediaPlayerEnable: MutableState<Boolean>,
    val soundPoolEnable: MutableState<Boolean>,
    val downloadContentSize: MutableState<Float>,
    val pushEnable: MutableState<Boolean>,
) : UiState {

    // 초기 상태를 생성하는 컴패니언 객체입니다.
    companion object {
        // 초기 상태를 생성하는 함수입니다.
        fun initial(): SettingScreenState {
            // Starts in loading state, so no menu is drawn until isLoading is false. user starts
            // as GUEST.
            return SettingScreenState(
                isLoading = true, // 초기 상태는 로딩 중입니다.
                user = mutableStateOf(User.GUEST),
                mediaPlayerEnable = mutableStateOf(true), // 초기 상태는 활성화입니다.
                soundPoolEnable = mutableStateOf(true), // 초기 상태는 활성화입니다.
                downloadContentSize = mutableStateOf(0f), // 초기 다운로드 콘텐츠 크기는 0입니다.
                pushEnable = mutableStateOf(true), // 초기 상태는 활성화입니다.
            )
        }
    }
}
