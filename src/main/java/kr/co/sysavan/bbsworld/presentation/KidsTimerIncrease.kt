/*
 * Moves the kids timer up by five, setting step and direction before emitting so the collector
 * snaps upward.
 */
package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.domain.KidsTimerSnapDirection

class KidsTimerIncrease(private val activity: GameActivity) {
    suspend operator fun invoke() {
        activity.timeStep = 5
        activity.snapDirection = KidsTimerSnapDirection.UP
        activity.time.emit(activity.time.value + 5)
    }
}
