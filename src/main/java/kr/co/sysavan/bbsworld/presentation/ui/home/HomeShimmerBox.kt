/*
 * Draws one shimmering placeholder tile for a lazy list on the home screen: a box that is always
 * 120 dp wide, with height and corner radius set by screen type. Regular screens get 40 dp height
 * with 12 dp corners, and expanded screens get 64 dp with 18 dp corners.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ext.shimmerEffect

@Composable
internal fun LazyItemScope.HomeShimmerBox(screenType: ScreenType) {
    // Orientation never changes the size here; the when covers every ScreenType without an else
    // branch.
    val height = when (screenType) {
        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 40.dp
        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 64.dp
    }
    val radius = when (screenType) {
        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 12.dp
        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 18.dp
    }
    // The clip comes before shimmerEffect, so the shimmer is drawn inside the rounded shape.
    Box(
        modifier = Modifier
            .width(120.dp)
            .height(height)
            .clip(RoundedCornerShape(radius))
            .shimmerEffect()
    )
}
