/*
 * Suspends until the lifecycle is at least RESUMED, then pops the back stack through Navigator; a
 * destroyed lifecycle makes withResumed throw instead.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withResumed
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.presentation.util.Navigator

private suspend fun popBackStackWhenResumed2(
    lifecycle: Lifecycle,
    navController: NavController
) {
    lifecycle.withResumed {
        Navigator.popBackStack(navController)
    }
}
