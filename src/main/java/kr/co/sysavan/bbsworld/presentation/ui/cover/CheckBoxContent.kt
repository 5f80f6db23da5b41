/*
 * Draws a colored square with a centered white check mark and, on each tap, flips the caller's
 * checked state and passes the new value with the current index to CoverViewModel.checkServiceAll.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kr.co.sysavan.bbsworld.presentation.Dimensions
import kr.co.sysavan.bbsworld.presentation.ext.mediaQuery
import kr.co.sysavan.bbsworld.presentation.greaterThan

internal class CheckBoxContent(
    private val checkBoxColor: Color,
    private val viewModel: CoverViewModel,
    private val isChecked: MutableState<Boolean>,
    private val index: MutableIntState,
) {
    @Composable
    fun ColumnScope.Content() {
        // mediaQuery receives a 30 dp size for heights above compact; a size placed earlier in a
        // modifier chain constrains the later 18 dp size, which is the fallback.
        val checkboxModifier = Modifier
            .mediaQuery(
                Dimensions.Height.greaterThan(Dimensions.compact),
                Modifier.size(30.dp)
            )
            .size(18.dp)
            .background(checkBoxColor)
        // Remembered so the same interaction source is kept across recompositions of this
        // checkbox.
        val interactionSource = remember { MutableInteractionSource() }
        //we don't want ripple on checkbox click
        val clickableModifier = checkboxModifier.clickable(
            interactionSource = interactionSource,
            indication = null
        ) {
            // The value is flipped before the call so the view model receives the new state: an
            // unchecked box at index 2 sends (2, true).
            isChecked.value = !isChecked.value
            viewModel.checkServiceAll(index.intValue, isChecked.value)
        }
        Box(modifier = clickableModifier, contentAlignment = Alignment.Center) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = "",
                tint = Color.White,
            )
        }
    }
}
