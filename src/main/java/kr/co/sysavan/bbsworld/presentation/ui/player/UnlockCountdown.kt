/*
 * Drives the unlock progress: while unlocking it raises the count from 0 to 3000 in 30 ms steps,
 * about three seconds; when not unlocking it resets it to 0 unless an unlock already finished.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun unlockCountdown(
    unLocking: MutableState<Boolean>,
    unLockCount: MutableLongState,
    unLockCompleted: MutableState<Boolean>
) {
    if (!unLocking.value) {
        if (!unLockCompleted.value) {
            unLockCount.longValue = 0L
        }
    } else {
        run {
            var count = 0L
            while (count <= 3000L) {
                unLockCount.longValue = count
                delay(
                    timeMillis = 30L
                )
                count += 30L
            }
        }
    }
}
