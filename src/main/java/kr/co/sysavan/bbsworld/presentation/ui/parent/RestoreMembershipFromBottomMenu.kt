/*
 * Starts the membership restore flow for the given activity and passes the toast state, so the
 * outcome can be shown; nothing happens when activity is null.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent

import android.app.Activity

import androidx.compose.runtime.MutableState

import kr.co.sysavan.bbsworld.domain.MembershipService

private suspend fun restoreMembershipFromBottomMenu(
    activity: Activity?,
    viewModel: ParentViewModel,
    toastMessage: MutableState<Int>,
    toastSuccessVisible: MutableState<Boolean>,
) {
    activity?.let {
        it.startMembership(
            viewModel = viewModel,
            service = MembershipService.RESTORE,
            toastMessage = toastMessage,
            toastSuccessVisible = toastSuccessVisible
        )
    }
}
