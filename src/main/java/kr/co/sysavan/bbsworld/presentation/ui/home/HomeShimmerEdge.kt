/*
 * Adds an empty full-height box exactly edgePadding wide, so a lazy shimmer list can begin or end
 * with a fixed gap; it draws nothing itself.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
internal fun LazyItemScope.HomeShimmerEdge(edgePadding: Dp) {
    Box(
        modifier = Modifier
            .width(edgePadding)
            .fillMaxHeight()
    )
}
