/*
 * Opens the membership profile when an email is present; with an empty email it navigates to the
 * login route instead. A null activity skips both branches.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent

import android.app.Activity

import androidx.navigation.NavController

import kr.co.sysavan.bbsworld.domain.MembershipService
import kr.co.sysavan.bbsworld.presentation.util.Navigator

private suspend fun showProfileMembership(
    activity: Activity?,
    email: String,
    controller: NavController,
    viewModel: ParentViewModel
) {
    activity?.run {
        if (email.isEmpty()) {
            Navigator.navigate(controller, "login")
        } else {
            startMembership(
                viewModel = viewModel,
                service = MembershipService.SHOW_PROFILE
            )
        }
    }
}
