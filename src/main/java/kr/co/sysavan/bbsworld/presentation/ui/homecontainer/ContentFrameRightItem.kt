/*
 * Draws one fixed-size decorative frame edge as a lazy-list item, with no content of its own.
 * Regular screen types get a 22 by 173 dp box and expanded ones 33 by 259 dp, about 1.5 times
 * larger (173 × 1.5 = 259.5, given as 259), and a drawable is stretched to fill the box.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R

@Composable
fun LazyItemScope.ContentFrameRightItem(
    screenType: ScreenType
) {
    // Both when expressions list all four ScreenType values with no else, so a new screen type
    // stops compilation here until it is given a size.
    val width = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 22.dp
        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 33.dp
    }
    val height = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 173.dp
        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 259.dp
    }
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
    ) {
        val painter = rememberAsyncImagePainter(R.drawable.homecontainer_content_frame_right)
        // FillBounds scales width and height separately, so the drawable's aspect ratio is not
        // kept, and the null contentDescription leaves it out of accessibility output.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
    }
}
