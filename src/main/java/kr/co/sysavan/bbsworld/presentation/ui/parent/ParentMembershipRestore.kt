package kr.co.sysavan.bbsworld.presentation.ui.parent

import androidx.compose.runtime.MutableState
import kr.co.sysavan.bbsworld.presentation.R

/** 멤버십 복원 후 사용자 재확인; 완료 시 복원 성공 토스트 표시. */
internal suspend fun restoreMembershipCheck(
    parentViewModel: ParentViewModel,
    showToast: MutableState<Int>,
    visibleToast: MutableState<Boolean>,
) {
    // The toast is set only from the checkUser callback, with the message set before visibility.
    parentViewModel.checkUser {
        showToast.value = R.string.common_toast_restore_success
        visibleToast.value = true
    }
}
