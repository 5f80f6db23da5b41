/*
 * Stores the laid-out element's measured width in pixels into shared int state on every call, so
 * other code can read the current size.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

class SliderWidthListener(
    private val sliderWidthPx: MutableIntState
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        sliderWidthPx.intValue = it.size.width
    }
}
