/*
 * Computes a slider thumb's horizontal pixel offset from a time value, using slider and thumb
 * widths held in Compose state.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

private class SliderThumbOffset(
    private val time: State<Long>,
    private val sliderWidthPx: MutableIntState,
    private val thumbWidthPx: MutableIntState
) : (Density) -> IntOffset {
    override fun invoke(offset: Density): IntOffset {
        val timeValue = time.value
        // Maps time 1 to 0 and time 60 to 1, and values outside 1..60 give fractions outside 0..1.
        val fraction = (timeValue - 1f) / 59f
        val moveDistance = (sliderWidthPx.intValue - thumbWidthPx.intValue)
        // Horizontal offset measured from the slider's center, keeping the thumb inside the track
        return IntOffset(
            x = (moveDistance * fraction).toInt() -
                    sliderWidthPx.intValue / 2 +
                    thumbWidthPx.intValue / 2,
            y = 0
        )
    }
}
