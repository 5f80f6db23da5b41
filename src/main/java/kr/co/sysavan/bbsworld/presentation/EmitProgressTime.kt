/*
 * Turns a progress value into a limit time and emits it through the activity.
 */
package kr.co.sysavan.bbsworld.presentation

import kotlin.math.roundToLong

suspend fun emitProgressTime(progress: Int, activity: GameActivity) {
    // Maps a 0..100 progress value onto 1..60
    val limitTime = (1 + (59.toFloat() * progress / 100)).roundToLong()
    activity.timeStep = 1
    activity.time.emit(limitTime)
}
