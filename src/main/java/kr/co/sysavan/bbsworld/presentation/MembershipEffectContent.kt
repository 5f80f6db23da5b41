/*
 * Acts as a destination with no UI of its own: on entering composition it asks MembershipManager
 * to show its more-apps view from the hosting activity, popping this destination from the lambda
 * passed along.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.presentation.ext.getActivity
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import kr.co.sysavan.pinkfongid.membership.MembershipManager

internal class MembershipEffectContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val activity = LocalContext.current.getActivity()
        // Keyed on Unit, the effect runs once when the destination enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            // With no activity behind the context, nothing is shown and this entry stays on the
            // back stack.
            activity?.let {
                MembershipManager.showMoreApps(it) {
                    Navigator.popBackStack(navController)
                }
            }
        }
    }
}
