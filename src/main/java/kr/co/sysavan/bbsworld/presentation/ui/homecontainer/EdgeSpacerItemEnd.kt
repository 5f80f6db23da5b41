/*
 * Has the same layout as EdgeSpacerItem: an empty box edgePadding wide that fills the available
 * height, drawing nothing and only reserving horizontal space in a lazy list.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun LazyItemScope.EdgeSpacerItemEnd(
    edgePadding: Dp
) {
    Box(
        Modifier
            .width(edgePadding)
            .fillMaxHeight()
    )
}
