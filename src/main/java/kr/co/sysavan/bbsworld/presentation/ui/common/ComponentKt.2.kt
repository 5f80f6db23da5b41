package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kr.co.sysavan.bbsworld.domain.ScreenType

@Composable
fun MenuItemDivider(
    widthFraction: Float = 0.9f,
    height : Dp = 0.4.dp,
    color: Color = Color(0xFFF3F3F3)
){
    // A fraction of 0.9f leaves 10% of the parent's width empty. The parent's alignment decides
    // where that gap falls.
    Box(
        modifier = Modifier.fillMaxWidth(widthFraction).height(height).background(color = color)
    )
}
@Composable
fun RoundedBox(
    screenType: ScreenType,
    height: Dp,
    shape: RoundedCornerShape = when(screenType){
        // With no else branch, a new ScreenType value needs its own radius here.
        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> RoundedCornerShape(12.dp)
        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> RoundedCornerShape(18.dp)
    },
    borderWidth : Dp = 1.dp,
    borderColor: Color = Color.Transparent,
    backgroundColor: Color = Color.Transparent,
    content: @Composable ColumnScope.() -> Unit = {}
){
    // Clip comes before border and background so the fill is cut to the rounded corners; the
    // border reuses the same shape.
    Column(
        modifier = Modifier.fillMaxWidth().height(height)
            .clip(shape)
            .border(borderWidth, borderColor, shape)
            .background(backgroundColor),
        verticalArrangement = Arrangement.Center
    ) {
        content()
    }
}
