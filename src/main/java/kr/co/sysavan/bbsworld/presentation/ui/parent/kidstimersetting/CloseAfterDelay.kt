/*
 * Waits one second, then pops the navigation back stack to leave the screen.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.navigation.NavController

import kotlinx.coroutines.delay

private suspend fun closeAfterDelay(
    navController: NavController,
) {
    delay(1000L)
    navController.popBackStack()
}
