/*
 * Stops usage timing, then hides the kids timer and shows the off toast.
 */
package kr.co.sysavan.bbsworld.presentation

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KidsTimerOffStop(
    private val activity: GameActivity,
    private val binding: GameBinding,
    private val context: Context
) {
    suspend operator fun invoke() {
        activity.stopUsageTimeMills()
        // The stop call runs in the caller's context, while only the view changes switch to the
        // main dispatcher.
        withContext(Dispatchers.Main) {
            activity.setKidsTimerVisible(binding, false)
            activity.showCustomToast(
                binding,
                context.getText(R.string.kidstimer_toast_off),
            )
        }
    }
}
