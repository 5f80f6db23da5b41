package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.navigation.NavController
import kotlinx.coroutines.delay

import kr.co.sysavan.bbsworld.presentation.util.Navigator

/**
 * A suspend function that pops the top of the back stack after a delay.
 */
internal suspend fun popBackStackAfterDelay(navController: NavController) {
    // The wait is 1000 ms. Cancelling the calling coroutine during it skips the pop.
    delay(1000)
    Navigator.popBackStack(navController)
}
