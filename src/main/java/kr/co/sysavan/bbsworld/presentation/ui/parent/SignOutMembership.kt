/*
 * Runs the membership sign-out flow on the given activity and does nothing if activity is null; no
 * toast state is passed.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent

import android.app.Activity

import kr.co.sysavan.bbsworld.domain.MembershipService

private suspend fun signOutMembership(
    activity: Activity?,
    viewModel: ParentViewModel
) {
    activity?.let {
        it.startMembership(
            viewModel = viewModel,
            service = MembershipService.SIGN_OUT
        )
    }
}
