/*
 * Layout callback that writes the measured width of a composable, in pixels, into an int state,
 * updating readers on each placement.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

private class UpdateThumbWidth(
    private val thumbWidthPx: MutableIntState
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        thumbWidthPx.intValue = coordinates.size.width
    }
}
