/*
 * Slider value-change callback that asks the view model to snap the raw slider value to the
 * nearest time.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingViewModel

private class SliderValueChangeHandler(
    private val coroutineScope: CoroutineScope,
    private val viewModel: KidsTimerSettingViewModel
): (Float, Offset) -> Unit {
    override fun invoke(value: Float, offset: Offset) {
        // Each value change starts a separate coroutine in the supplied scope.
        coroutineScope.launch {
            viewModel.snapToNearestTime(value)
        }
    }
}
