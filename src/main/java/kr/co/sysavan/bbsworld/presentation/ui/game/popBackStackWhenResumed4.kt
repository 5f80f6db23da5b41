/*
 * Defers a back-stack pop through Navigator until the lifecycle is resumed.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withResumed
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.presentation.util.Navigator

private suspend fun popBackStackWhenResumed4(
    lifecycle: Lifecycle,
    navController: NavController,
) {
    // The block runs once RESUMED is reached, and withResumed throws if the lifecycle is destroyed
    // first.
    lifecycle.withResumed {
        Navigator.popBackStack(navController)
    }
}
