package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import kr.co.sysavan.bbsworld.domain.ScreenType

// Row content of the loading shimmer: a leading item, then `count` cards with separators between them.
private fun LazyListScope.shimmerRowContent(
    count: Int,
    spacerHeight: Dp,
    type: ScreenType,
) {
    item { ShimmerLeadingItem(spacerHeight) }
    // Separators go only between cards, so 3 cards emit 3 card items and 2 separators; a count of
    // zero or less emits only the leading item.
    repeat(count) { index ->
        if (index > 0) item { ShimmerSeparatorItem(type) }
        item { ShimmerCardItem(type) }
    }
}

/**
 * ARGB literal: white at alpha 0x80, about half opacity.
 */
private val MenuBottomLineColor = Color(0x80FFFFFF)

@Composable
fun HomeContainerTopMenuBottomLine(
    height: Dp,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
    ) {
        // The line's thickness is exactly the height parameter.
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(MenuBottomLineColor),
        )
    }
}
