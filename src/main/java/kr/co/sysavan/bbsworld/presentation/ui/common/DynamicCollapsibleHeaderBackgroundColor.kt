/*
 * Each call returns the collapsible header background color with its alpha taken from the animated
 * state's current value, so that state is read only where the color is used.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

internal class DynamicCollapsibleHeaderBackgroundColor(
    private val collapsibleBackground: Color,
    private val animatedCollapsibleHeaderBackgroundAlphaDelegate: State<Float>
) : () -> Color {

    override operator fun invoke(): Color {
        return collapsibleBackground
            .copy(
                alpha = animatedCollapsibleHeaderBackgroundAlphaDelegate.value
            )
    }

}
