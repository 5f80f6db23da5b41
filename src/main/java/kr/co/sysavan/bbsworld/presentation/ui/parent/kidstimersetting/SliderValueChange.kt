/*
 * Forwards each slider value change to the view model's nearest-time snapping, passing only the
 * raw value.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SliderValueChange(
    private val coroutineScope: CoroutineScope,
    private val viewModel: KidsTimerSettingViewModel
) : (Float, Offset) -> Unit {

    override fun invoke(value: Float, offset: Offset) {
        // Each change launches its own coroutine in the supplied scope.
        coroutineScope.launch {
            viewModel.snapToNearestTime(value)
        }
    }
}
