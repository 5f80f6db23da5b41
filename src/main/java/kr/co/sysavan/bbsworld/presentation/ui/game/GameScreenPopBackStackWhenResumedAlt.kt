package kr.co.sysavan.bbsworld.presentation.ui.game

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withResumed
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.presentation.util.Navigator

/**
 * Pops the back stack once the lifecycle is at least resumed.
 */
internal suspend fun gameScreenPopBackStackWhenResumedAlt(
    lifecycle: Lifecycle,
    navController: NavController,
) {
    // Suspends until at least RESUMED before popping; destruction while waiting cancels the pop by
    // throwing.
    lifecycle.withResumed {
        Navigator.popBackStack(navController)
    }
}
