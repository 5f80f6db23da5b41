/*
 * Draws one recommendation tile in a lazy list: a fixed box, 109 by 173 dp on regular screens and
 * 164 by 259 dp on expanded ones, holding two images. A frame edge is pinned to the end side and a
 * recommendation picture to the start side. Their widths add up to more than the box width (20 +
 * 93 = 113 dp against 109, and 30 + 140 = 170 dp against 164), so they overlap by 4 or 6 dp. The
 * picture is drawn on top because it comes later in the Box.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R

@Composable
fun LazyItemScope.RecommendItem(
    screenType: ScreenType,
    recommendIndex: Int
) {
    val width = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 109.dp
        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 164.dp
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
        // Frame edge, aligned to the end side
        val frameLeftPainter = rememberAsyncImagePainter(R.drawable.homecontainer_content_frame_left)
        val frameLeftWidth = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 20.dp
            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 30.dp
        }

        // FillHeight scales the drawable to the box height and keeps its aspect ratio, so the
        // drawn image need not match frameLeftWidth exactly.
        Image(
            painter = frameLeftPainter,
            contentDescription = null,
            modifier = Modifier
                .width(frameLeftWidth)
                .fillMaxHeight()
                .align(Alignment.CenterEnd),
            contentScale = ContentScale.FillHeight
        )

        // Recommendation image picked by recommendIndex, aligned to the start side
        val bgResId = when (recommendIndex) {
            // Only 1 and 2 pick their own drawables; any other value, including 0 or a negative
            // number, falls through to the else drawable.
            1 -> R.drawable.homecontainer_recommend_babyshark
            2 -> R.drawable.homecontainer_recommend_pinkfong
            else -> R.drawable.homecontainer_recommend_bebefinn
        }
        val bgPainter = rememberAsyncImagePainter(bgResId)
        val bgWidth = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 93.dp
            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 140.dp
        }
        Image(
            painter = bgPainter,
            contentDescription = null,
            modifier = Modifier
                .width(bgWidth)
                .fillMaxHeight()
                .align(Alignment.CenterStart),
            contentScale = ContentScale.FillBounds
        )
    }
}
