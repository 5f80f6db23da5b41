package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kr.co.sysavan.bbsworld.domain.ActionType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable

// Bottom menu with a select-all or deselect-all button and an action button,
// sized and spaced by the screen type.
@Composable
fun BottomMenu(
    screenType: ScreenType,
    horizontalPadding: Dp,
    visible: Boolean,
    hidden: Boolean,
    allSelected: Boolean,
    actionType: ActionType = ActionType.DOWNLOAD,
    onSelectAll: () -> Unit = {},
    onDeselectAll: () -> Unit = {},
    onAction: () -> Unit = {},
) {
    // Returning here composes nothing, so the remembered interaction sources below are dropped;
    // visible = false instead keeps the row composed at zero height.
    if (hidden) return

    // Only the row collapses when not visible. Spacing, button height, radius and text size below
    // still follow the screen type.
    val height = if (visible) {
        when (screenType) {
            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 76.dp
            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 128.dp
        }
    } else 0.dp

    // This is the gap between the two buttons. Both take weight 1f, so they split what is left
    // equally: a 400dp width with 16dp padding each side and a 16dp gap gives (400 - 32 - 16) / 2
    // = 176dp per button.
    val spacing = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE -> 16.dp
        ScreenType.REGULAR_PORTRAIT -> 12.dp
        ScreenType.EXPAND_LANDSCAPE -> 24.dp
        ScreenType.EXPAND_PORTRAIT -> 18.dp
    }

    val buttonHeight = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 48.dp
        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 72.dp
    }

    val radius = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 12.dp
        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 18.dp
    }

    val textSize = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE -> 18.sp
        ScreenType.REGULAR_PORTRAIT -> 18.sp
        ScreenType.EXPAND_LANDSCAPE -> 29.sp
        ScreenType.EXPAND_PORTRAIT -> 27.sp
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(Color(0xF5363BC1))
            .padding(horizontal = horizontalPadding, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Remembered so the same interaction source survives recomposition instead of a new one on
        // every pass.
        val selectAllInteractionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .weight(1f)
                .height(buttonHeight)
                .background(Color(0x66FAFAFA), RoundedCornerShape(radius))
                .debounceClickable(
                    selectAllInteractionSource,
                    null,
                    debounceTime = 200L,
                    onClick = if (allSelected) onDeselectAll else onSelectAll
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = if (allSelected)
                    stringResource(R.string.common_unselect_all)
                else
                    stringResource(R.string.common_select_all),
                color = Color.White,
                fontSize = textSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }

        val actionInteractionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .weight(1f)
                .height(buttonHeight)
                .background(Color.White, RoundedCornerShape(radius))
                .debounceClickable(
                    actionInteractionSource,
                    null,
                    debounceTime = 200L,
                    onClick = onAction
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = when (actionType) {
                    // Every action type other than DELETE, including the default, shows the
                    // download label.
                    ActionType.DELETE -> stringResource(R.string.common_delete)
                    else -> stringResource(R.string.common_download)
                },
                color = Color(0xFF212098),
                fontSize = textSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}
