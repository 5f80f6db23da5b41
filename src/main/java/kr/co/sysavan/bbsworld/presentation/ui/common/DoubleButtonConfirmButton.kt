/*
 * Renders a confirm text button that mirrors the cancel button: clicking runs the confirm
 * callback, then writes false into the visibility state shared with its host.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

class DoubleButtonConfirmButton(
    private val onConfirmClick: () -> Unit,
    private val visible: MutableState<Boolean>,
    private val confirmText: String,
    private val confirmTextColor: Color
) {

    @Composable
    operator fun invoke() {
        // The interaction source is remembered so it survives recomposition; the click lambda
        // fires the callback first, then hides.
        TextButton(
            onClick = {
                onConfirmClick()
                visible.value = false
            },
            interactionSource = remember { MutableInteractionSource() }
        ) {
            Text(text = confirmText, color = confirmTextColor)
        }
    }
}
