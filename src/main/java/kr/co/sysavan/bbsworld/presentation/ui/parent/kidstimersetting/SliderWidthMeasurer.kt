package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * A lambda function that measures and stores the slider's width in pixels.
 */
internal class SliderWidthMeasurer(private val sliderWidthPx: MutableIntState) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // The width is in pixels, not dp. State readers recompose only when the value actually
        // changes.
        sliderWidthPx.intValue = coordinates.size.width
    }
}
