/*
 * Click handler that lowers the timer value by one 5-unit step through the view model and snaps
 * the result downward.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.KidsTimerSnapDirection
import kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingViewModel

class SliderDecreaseAction(
    private val coroutineScope: CoroutineScope,
    private val time: State<Long>,
    private val viewModel: KidsTimerSettingViewModel,
) : () -> Unit {
    override fun invoke() {
        // A time of 1 or less does nothing; the Long is compared against a Float literal.
        if (time.value > 1f) {
            coroutineScope.launch {
                // time is read when the coroutine runs, not at click time; for example, 30 becomes
                // 25f, which is then snapped with step 5 in the DOWN direction.
                val newTime = time.value.toFloat() - 5
                viewModel.snapToNearestTime(
                    newTime,
                    5L,
                    KidsTimerSnapDirection.DOWN,
                )
            }
        }
    }
}
