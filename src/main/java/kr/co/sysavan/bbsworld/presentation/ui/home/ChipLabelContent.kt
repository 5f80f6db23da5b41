/*
 * Renders the chip label from the item's second value, switching color and weight with selection
 * and font size with screen type.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import kr.co.sysavan.bbsworld.domain.ScreenType

@Composable
internal fun ChipLabelContent(
    item: Triple<Int, String, String>,
    screenType: ScreenType,
    isSelected: Boolean
) {
    Text(
        text = item.second,
        color = Color(if (isSelected) 0xFF1F1EA2 else 0xFFFAFAFA), // 선택 시 진한 네이비, 미선택 시 흰색
        fontSize = when (screenType) {
            // Regular screens use 18 sp and expanded screens 26 sp; this when must cover every
            // ScreenType.
            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 18.sp
            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 26.sp
        },
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
    )
}
