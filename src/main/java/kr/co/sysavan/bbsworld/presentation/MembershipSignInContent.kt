/*
 * Shows the membership screen in its sign-in mode; it differs from MembershipProfileContent only
 * in the service passed.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.domain.MembershipService
import kr.co.sysavan.bbsworld.presentation.ui.membership.MembershipScreen

internal class MembershipSignInContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // SIGN_IN.ordinal is the constant's position in MembershipService, so the screen receives
        // a plain index rather than the enum.
        MembershipScreen(hiltViewModel(), navController, MembershipService.SIGN_IN.ordinal)
    }
}
