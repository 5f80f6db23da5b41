/*
 * Touch handler that sets unlocking on press and, on release, clears it and zeroes the unlock
 * count.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import android.view.MotionEvent
import androidx.compose.runtime.MutableState

internal class LockTouchListener(
    private val unLocking: MutableState<Boolean>,
    private val unLockCount: MutableState<Long>
) : (MotionEvent) -> Boolean {

    override fun invoke(motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> unLocking.value = true
            MotionEvent.ACTION_UP -> {
                unLockCount.value = 0L
                unLocking.value = false
            }
        }
        // Returning true consumes every event, including the actions that the when ignores.
        return true
    }
}
