/*
 * Renders a cancel text button whose click runs the supplied callback and then sets the shared
 * visibility state to false, hiding whatever reads that state.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

class DoubleButtonCancelButton(
    private val onCancelClick: () -> Unit,
    private val visible: MutableState<Boolean>,
    private val cancelText: String,
    private val cancelTextColor: Color
) {

    @Composable
    operator fun invoke() {
        // The callback runs before visibility is cleared, so caller logic executes even though the
        // same click dismisses the host.
        TextButton(
            onClick = {
                onCancelClick()
                visible.value = false
            },
            interactionSource = remember { MutableInteractionSource() }
        ) {
            Text(text = cancelText, color = cancelTextColor)
        }
    }
}
