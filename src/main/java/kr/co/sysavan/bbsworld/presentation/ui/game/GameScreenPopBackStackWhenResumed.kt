package kr.co.sysavan.bbsworld.presentation.ui.game

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withResumed
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.presentation.util.Navigator

/**
 * Pops the back stack once the lifecycle is at least resumed.
 */
internal suspend fun gameScreenPopBackStackWhenResumed(
    lifecycle: Lifecycle,
    navController: NavController,
) {
    // The pop waits until the lifecycle reaches RESUMED; if it is destroyed first, the pop never
    // runs.
    lifecycle.withResumed {
        Navigator.popBackStack(navController)
    }
}
