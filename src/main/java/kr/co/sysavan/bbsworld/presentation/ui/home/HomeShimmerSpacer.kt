/*
 * Adds a full-height spacer item to a lazy shimmer list, with its width chosen by screen type.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kr.co.sysavan.bbsworld.domain.ScreenType

@Composable
internal fun LazyItemScope.HomeShimmerSpacer(screenType: ScreenType) {
    // Regular portrait or landscape screens get 8 dp and expanded screens get 12 dp, so
    // orientation never changes the gap.
    val imageSpacerPadding = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 8.dp
        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 12.dp
    }
    Spacer(
        modifier = Modifier
            .width(imageSpacerPadding)
            .fillMaxHeight()
    )
}
