/*
 * Each call returns the divider color with its alpha taken from the animated state's current
 * value, so that state is read only when the color is used.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

internal class DynamicAppBarHeaderDividerColor(
    private val appBarDividerColor: Color,
    private val animatedAppBarHeaderDividerAlphaDelegate: State<Float>
) : () -> Color {

    override operator fun invoke(): Color {
        return appBarDividerColor
            .copy(
                alpha = animatedAppBarHeaderDividerAlphaDelegate.value
            )
    }

}
