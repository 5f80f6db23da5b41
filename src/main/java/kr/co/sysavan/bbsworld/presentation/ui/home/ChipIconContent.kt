/*
 * Shows a leading chip icon only when the chip is selected and the item's third value is
 * non-empty; otherwise nothing is drawn and no space is taken.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import kr.co.sysavan.bbsworld.domain.ScreenType

@Composable
internal fun ChipIconContent(
    isSelected: Boolean,
    item: Triple<Int, String, String>,
    screenType: ScreenType
) {
    // isSelected일 때만 item.third의 아이콘을 표시
    if (isSelected && item.third.isNotEmpty()) {
        // Coil loads the image asynchronously from the third value, and the null description
        // leaves it unannounced to screen readers.
        Image(
            painter = rememberAsyncImagePainter(model = item.third), // item.third 사용
            contentDescription = null,
            modifier = Modifier.size(
                when (screenType) {
                    // Regular screens use 24 dp and expanded screens use 36 dp.
                    ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 24.dp
                    ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 36.dp
                }
            )
        )
    }
}
