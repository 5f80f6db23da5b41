/*
 * Click handler that restarts the usage timer with the current time value, disables settings and
 * shows a reset toast; the view model call runs in the given coroutine scope.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingViewModel

class TimerResetAction(
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val toastVisible: MutableState<Boolean>,
    private val viewModel: KidsTimerSettingViewModel,
    private val settingEnable: MutableState<Boolean>,
    private val time: State<Long>,
    private val toastMessage: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // Settings are disabled before the view model call, and time is read when the
            // coroutine runs, so any change made before that point is the value that gets passed.
            settingEnable.value = false
            viewModel.setUsageTimeMills(time.value)
        }
        // Toast state is updated synchronously and does not wait for setUsageTimeMills to finish.
        toastMessage.value = context.getString(R.string.kidstimer_toast_reset)
        toastVisible.value = true
    }
}
