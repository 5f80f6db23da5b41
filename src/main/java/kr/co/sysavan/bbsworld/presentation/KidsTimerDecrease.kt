/*
 * Moves the kids timer down by five, setting step and direction before emitting so the collector
 * snaps downward.
 */
package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.domain.KidsTimerSnapDirection

class KidsTimerDecrease(private val activity: GameActivity) {
    suspend operator fun invoke() {
        activity.timeStep = 5
        activity.snapDirection = KidsTimerSnapDirection.DOWN
        activity.time.emit(activity.time.value - 5)
    }
}
