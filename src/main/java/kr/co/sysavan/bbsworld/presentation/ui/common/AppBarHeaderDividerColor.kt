/*
 * Supplies the app bar divider color on demand, or transparent when dividers are turned off.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

internal class AppBarHeaderDividerColor(
    private val useAppBarDivider: Boolean,
    private val dynamicAppBarHeaderDividerColor: State<Color>
) : () -> Color {
    override fun invoke(): Color =
        if (useAppBarDivider)
            /**
             * The state is read at call time, so each call sees its latest value.
             */
            dynamicAppBarHeaderDividerColor.value
        else
            Color.Transparent
}
