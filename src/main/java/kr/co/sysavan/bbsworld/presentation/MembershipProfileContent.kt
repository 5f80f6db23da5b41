/*
 * Shows the membership screen as a destination that opens on the profile service, passing its Hilt
 * view model and the navigation controller.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.domain.MembershipService
import kr.co.sysavan.bbsworld.presentation.ui.membership.MembershipScreen

internal class MembershipProfileContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The enum's ordinal is passed rather than the constant, so reordering MembershipService
        // constants changes which service this destination opens.
        MembershipScreen(hiltViewModel(), navController, MembershipService.SHOW_PROFILE.ordinal)
    }
}
