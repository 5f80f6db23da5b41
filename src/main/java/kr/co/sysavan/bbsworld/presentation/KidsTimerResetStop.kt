/*
 * Saves the currently selected timer value as the usage time, then hides the kids timer and shows
 * the reset toast.
 */
package kr.co.sysavan.bbsworld.presentation

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KidsTimerResetStop(
    private val activity: GameActivity,
    private val binding: GameBinding,
    private val context: Context
) {
    suspend operator fun invoke() {
        // Reads the latest value once, so later emissions cannot change this reset.
        val newTime = activity.time.value
        activity.setUsageTimeMills(newTime)
        withContext(Dispatchers.Main) {
            activity.setKidsTimerVisible(binding, false)
            activity.showCustomToast(
                binding,
                context.getText(R.string.kidstimer_toast_reset)
            )
        }
    }
}
