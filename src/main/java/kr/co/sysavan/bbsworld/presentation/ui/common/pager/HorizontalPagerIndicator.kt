/*
 * Draws a row of dots for a Compose Foundation pager. It reads pageCount and currentPage from
 * PagerState, so it recomposes as pages change or the current page moves. Height and spacing
 * default to the width, so the defaults give evenly spaced circles.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A row of one dot per page of [pagerState], [spacing] apart; the current page's dot takes
 * [activeColor] and the others [indicatorColor].
 */
@Composable
fun HorizontalPagerIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    activeColor: Color = Color.White,
    indicatorColor: Color = Color.White.copy(alpha = 0.3f),
    indicatorWidth: Dp = 8.dp,
    indicatorHeight: Dp = indicatorWidth,
    spacing: Dp = indicatorWidth,
    indicatorShape: Shape = CircleShape,
) {
    // spacedBy adds spacing only between dots, so n dots take n × width + (n − 1) × spacing. Three
    // default dots span 3 × 8 + 2 × 8 = 40 dp.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
    ) {
        // With no pages the row is empty, and at most one dot matches currentPage.
        repeat(pagerState.pageCount) { page ->
            Box(
                modifier = Modifier
                    .size(width = indicatorWidth, height = indicatorHeight)
                    .background(
                        color = if (page == pagerState.currentPage) activeColor else indicatorColor,
                        shape = indicatorShape
                    )
            )
        }
    }
}
