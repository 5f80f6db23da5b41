/*
 * Handles a plus-button tap by launching a coroutine that asks the view model to snap the timer
 * five minutes higher, rounding up in steps of 5.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.KidsTimerSnapDirection

class PlusButtonClick(
    private val coroutineScope: CoroutineScope,
    private val time: State<Long>,
    private val viewModel: KidsTimerSettingViewModel,
) : () -> Unit {

    override fun invoke() {
        // At 60 or above the tap does nothing; at 55 the requested value is 60.
        if (time.value < 60) {
            coroutineScope.launch {
                // The time is read inside the coroutine, so it uses the value current when the
                // coroutine runs.
                val nextValue = time.value.plus(5L)
                viewModel.snapToNearestTime(
                    time = nextValue.toFloat(),
                    step = 5L,
                    // 올림된 값으로 조정
                    direction = KidsTimerSnapDirection.UP
                )
            }
        }
    }
}
