/*
 * Click handler that turns the kids timer off: it stops the usage timer through the view model,
 * disables settings, and shows the off toast.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingViewModel

class TimerOffAction(
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val toastVisible: MutableState<Boolean>,
    private val viewModel: KidsTimerSettingViewModel,
    private val settingEnable: MutableState<Boolean>,
    private val toastMessage: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // settingEnable is cleared only after stopUsageTimeMills returns inside the coroutine.
            viewModel.stopUsageTimeMills()
            settingEnable.value = false
        }
        // Toast text and visibility are set right away, before the launched coroutine has
        // necessarily run, so the toast appears even while stopping is still pending.
        toastMessage.value = context.getString(R.string.kidstimer_toast_off)
        toastVisible.value = true
    }
}
