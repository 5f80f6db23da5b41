/*
 * Click handler that asks the timer settings view model, on the supplied coroutine scope, to snap
 * the time one 5-unit step upward. It does nothing once the time reaches 60.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.KidsTimerSnapDirection
import kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingViewModel

class SnapButtonClick(
    private val scope: CoroutineScope,
    private val time: State<Long>,
    private val viewModel: KidsTimerSettingViewModel,
) : () -> Unit {
    override fun invoke() {
        // The cap is checked before launching. A value of 59 still snaps, starting from 64f, while
        // 60 or more is ignored.
        if (time.value < 60f) {
            scope.launch {
                // Adding 5 before snapping puts the target past the current value. For example, 42
                // is sent as 47f with step 5 and direction UP.
                viewModel.snapToNearestTime(
                    time = time.value.toFloat() + 5,
                    step = 5,
                    direction = KidsTimerSnapDirection.UP
                )
            }
        }
    }
}
