/*
 * Renders the membership screen as a navigation destination: the instance keeps the
 * NavHostController, and each composition of invoke gets a Hilt-provided MembershipViewModel and
 * hands it, the controller and a page code to MembershipScreen.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.domain.MembershipService
import kr.co.sysavan.bbsworld.presentation.ui.membership.MembershipScreen
import kr.co.sysavan.bbsworld.presentation.ui.membership.MembershipViewModel

/**
 * Implements a composable function type with the same shape as the content lambda of the
 * navigation-compose composable builder, so an instance can be given where that lambda is
 * expected.
 */
internal class MembershipDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val viewModel = hiltViewModel<MembershipViewModel>()
        // The page is passed as the ordinal of MEMBERSHIP_PAGE, so reordering the
        // MembershipService constants changes the integer the screen receives.
        MembershipScreen(
            viewModel = viewModel,
            navController = navController,
            type = MembershipService.MEMBERSHIP_PAGE.ordinal,
        )
    }
}
