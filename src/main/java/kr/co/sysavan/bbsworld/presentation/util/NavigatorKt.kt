/*
 * Runs a caller-supplied navigation only while the current back stack entry is RESUMED, swallowing
 * any exception it throws, with no debouncing.
 */
package kr.co.sysavan.bbsworld.presentation.util

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController

fun NavController.safeNavigate(
    navigateAction: (NavController) -> Unit
) {
    val canNavigate =
        currentBackStackEntry?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: false
    if (canNavigate) {
        runCatching {
            navigateAction(this)
        }
    }
}
