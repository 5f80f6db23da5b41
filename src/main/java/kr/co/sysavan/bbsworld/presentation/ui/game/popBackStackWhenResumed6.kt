/*
 * Pops the back stack through Navigator only after the caller suspends until the lifecycle reaches
 * RESUMED.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withResumed
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.presentation.util.Navigator

private suspend fun popBackStackWhenResumed6(
    lifecycle: Lifecycle,
    navController: NavController,
) {
    // If the lifecycle is destroyed before resuming, withResumed throws and no pop happens.
    lifecycle.withResumed {
        Navigator.popBackStack(navController)
    }
}
