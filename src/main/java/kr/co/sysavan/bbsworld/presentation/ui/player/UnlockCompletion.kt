/*
 * Suspends to close the lock overlay: it waits, then hides the lock view, and after a finished
 * unlock it also plays the unlock sound and shows the controller again.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kr.co.sysavan.bbsworld.presentation.R

suspend fun unlockCompletion(
    unLockCompleted: MutableState<Boolean>,
    unLockCount: MutableLongState,
    controllerLockViewVisibleState: MutableTransitionState<Boolean>,
    unLocking: MutableState<Boolean>,
    viewModel: BBSWPlayerViewModel,
    controllerViewVisibleState: MutableTransitionState<Boolean>
) {
    // A finished unlock closes after 700 ms and resets the progress count to 0; otherwise the
    // overlay stays for 3000 ms.
    if (unLockCompleted.value) {
        delay(700L)
        unLockCount.longValue = 0L
    } else {
        delay(3000L)
    }
    // Acts only once the lock view's transition has settled with it visible and no press is
    // unlocking, so a new press during the wait keeps the overlay.
    if (controllerLockViewVisibleState.isIdle
        && controllerLockViewVisibleState.targetState
        && !unLocking.value
    ) {
        if (unLockCompleted.value) {
            viewModel.playSoundPool(R.raw.unlock)
            unLockCompleted.value = false
            controllerViewVisibleState.targetState = true
        }
        controllerLockViewVisibleState.targetState = false
    }
}
