/*
 * Draws styled confirm text for use as the content of a single-button row.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class SingleButtonConfirmText(
    private val confirmText: String,
    private val confirmTextColor: Color
) {

    /**
     * As a RowScope extension, it can only be invoked inside a row-scoped lambda such as button
     * content.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(text = confirmText, color = confirmTextColor)
    }
}
