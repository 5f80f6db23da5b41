/*
 * Draws the slider thumb image, loaded through Coil's async painter from a drawable resource.
 * After layout it writes the thumb's laid-out width in pixels into the MutableIntState passed in,
 * so the owner of that state can read the width back.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.presentation.Dimensions
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.mediaQuery
import kr.co.sysavan.bbsworld.presentation.greaterThan

class ThumbImage(
    private val thumbWidthPx: MutableIntState
) {
    /**
     * Must run inside composition because it uses remember and rememberAsyncImagePainter.
     */
    @Composable
    operator fun invoke() {
        val painter = rememberAsyncImagePainter(
            model = R.drawable.kidstimer_thumb
        )

        // The 42 × 46.5 dp size goes to mediaQuery with a height condition, and 28 × 31 dp follows
        // in the chain. Remembering the position callback keeps the same lambda across
        // recompositions. A null contentDescription marks the thumb as decorative. FillBounds
        // stretches the drawable to the exact box and ignores its aspect ratio.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .mediaQuery(
                    Dimensions.Height.greaterThan(Dimensions.compact),
                    Modifier.size(42.dp, 46.5.dp),
                )
                .size(28.dp, 31.dp)
                // Records the measured thumb width for positioning the slider thumb
                .onGloballyPositioned(
                    remember {
                        { coordinates: LayoutCoordinates -> thumbWidthPx.intValue = coordinates.size.width }
                    }
                ),
            contentScale = ContentScale.FillBounds,
        )
    }
}
