/*
 * Reacts to each KidsTimerMode by showing or hiding the timer and progress views and resuming or
 * pausing mUnityPlayer on the main thread, then has the activity recheck the usage end time.
 * Running mode also drains a progress bar across the activity's usage window.
 */
package kr.co.sysavan.bbsworld.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kr.co.sysavan.bbsworld.domain.KidsTimerMode

class KidsTimerCollector(
    private val activity: GameActivity
) : FlowCollector<KidsTimerMode> {

    override suspend fun emit(timerMode: KidsTimerMode) {
        when (timerMode) {
            KidsTimerMode.IDLE -> {
                withContext(Dispatchers.Main) {
                    activity.mUnityPlayer.onResume()
                    activity.setKidsTimerProgressVisible(activity.binding, false)
                    activity.setKidsTimerVisible(activity.binding, false)
                }
            }

            KidsTimerMode.RUNNING -> {
                withContext(Dispatchers.Main) {
                    activity.mUnityPlayer.onResume()
                    activity.setKidsTimerProgressVisible(activity.binding, true)
                    activity.setKidsTimerVisible(activity.binding, false)
                }

                // runTimer suspends until the bar empties, so the end-time check below waits for
                // that.
                runTimer()
            }

            else -> {
                withContext(Dispatchers.Main) {
                    activity.setKidsTimerProgressVisible(activity.binding, false)
                    activity.setKidsTimerVisible(activity.binding, true)
                    delay(500.toLong())
                    activity.mUnityPlayer.onPause()
                }
            }
        }
        activity.checkRemainUsageEndTimeMills()
    }

    private suspend fun runTimer() {
        var remainPercent = 100
        // Ends once the percentage reaches zero, or goes negative after the end time passes.
        while (remainPercent > 0) {
            val totalTime =
                activity.getUsageEndTimeMills() - activity.getUsageStartTimeMills()
            val remainTime =
                System.currentTimeMillis() - activity.getUsageStartTimeMills()
            // Share of the usage window still left, as a percentage
            remainPercent = ((1 - remainTime / totalTime.toFloat()) * 100).toInt()
            withContext(Dispatchers.Main) {
                activity.binding.kidstimerProgress.setProgress(remainPercent)
            }
            delay(500.toLong())
        }
    }
}
