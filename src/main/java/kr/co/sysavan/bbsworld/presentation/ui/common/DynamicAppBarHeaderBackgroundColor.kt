/*
 * Builds the app bar header background on each call from a fixed base color and the current value
 * of an animated alpha state.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

internal class DynamicAppBarHeaderBackgroundColor(
    private val appBarBackground: Color,
    private val animatedAppBarHeaderBackgroundAlpha: State<Float>
) : () -> Color {
    override fun invoke(): Color =
        appBarBackground.copy(alpha = animatedAppBarHeaderBackgroundAlpha.value)
}
