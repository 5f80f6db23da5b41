/*
 * Seeds the timer flow with the stored usage setting, then collects it. Each value is snapped
 * using the current step and direction, and the seek bar progress, bubble text and bubble position
 * are updated on the main thread.
 */
package kr.co.sysavan.bbsworld.presentation

import android.text.Html
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KidsTimerSeekBarSync(private val activity: GameActivity, private val binding: GameBinding) {
    suspend operator fun invoke() {
        // Emitting before collecting makes the first value seen the stored setting.
        activity.time.emit(activity.getUsageSettingTimeMills())
        activity.time.collect { timerValue ->
            val snappedTime = activity.snapToNearestTime(timerValue.toFloat(), activity.timeStep, activity.snapDirection)
            // Maps times 1..60 onto the track and centers the bubble over the seek bar thumb
            val rightValue =
                (activity.sliderTrackWidthPx * ((snappedTime - 1f) / 59f)) - (activity.sliderWidthPx / 2) + activity.seekBarThumbSizePx / 2
            withContext(Dispatchers.Main) {
                // For example, a snapped time of 30 gives 29 / 59 × 100 = 49.15, which truncates
                // to progress 49.
                binding.kidstimerSettingSeekBar.progress = ((snappedTime - 1f) / 59f * 100).toInt()
                binding.kidstimerSettingBubbleTime.text =
                    Html.fromHtml(activity.getString(R.string.kidstimer_setting_time, snappedTime), Html.FROM_HTML_MODE_LEGACY)
                binding.kidstimerSettingPopupControllerBubble.translationX = rightValue
            }
        }
    }
}
