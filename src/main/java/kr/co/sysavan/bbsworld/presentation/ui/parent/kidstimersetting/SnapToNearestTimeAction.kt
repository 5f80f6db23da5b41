package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kr.co.sysavan.bbsworld.domain.KidsTimerSnapDirection

/**
 * A lambda function that lowers the time by 5 and snaps it down to a step of 5.
 * It only executes if the current time is greater than 1.
 */
internal class SnapToNearestTimeAction(
    private val coroutineScope: CoroutineScope,
    private val time: State<Long>,
    private val viewModel: KidsTimerSettingViewModel
) : () -> Unit {
    override fun invoke() {
        // A Long is compared with 1f, so only a time of 2 or more passes; 0 and 1 do nothing.
        if (time.value > 1f) {
            coroutineScope.launch {
                // time.value is read again inside the coroutine. Example: time 12 requests 7 with
                // step 5, direction DOWN.
                viewModel.snapToNearestTime(
                    time.value.toFloat() - 5,
                    5,
                    KidsTimerSnapDirection.DOWN
                )
            }
        }
    }
}
