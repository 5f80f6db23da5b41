package kr.co.sysavan.bbsworld.presentation.ui.parent

import android.app.Activity
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.domain.MembershipService
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.presentation.util.Navigator

/**
 * 프로필 클릭 시 분기 (guest: 로그인 화면 이동; free: 멤버십 화면 이동;
 * subscription: 이메일이 없으면 로그인 화면, 있으면 프로필 멤버십 서비스 시작).
 */
internal suspend fun onParentProfileClick(
    activity: Activity?,
    user: User,
    navController: NavController,
    userEmail: String,
    parentViewModel: ParentViewModel,
) {
    // A null activity skips every branch, so even guest and free users are not navigated.
    activity?.let {
        when (user) {
            User.GUEST -> Navigator.navigate(navController, "login")
            User.FREE_MEMBER -> Navigator.navigate(navController, "membership")
            User.SUBSCRIPTION_MEMBER -> {
                // A subscriber with an empty email is sent to login, like a guest.
                if (userEmail.isEmpty()) {
                    Navigator.navigate(navController, "login")
                } else {
                    it.startMembership(MembershipService.SHOW_PROFILE, parentViewModel)
                }
            }
        }
    }
}
