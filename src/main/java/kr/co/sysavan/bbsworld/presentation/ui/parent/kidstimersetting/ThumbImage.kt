/*
 * Draws the slider thumb image at a size chosen by screen type and writes its measured pixel width
 * into shared state. The width state is supplied by the caller, so other code holding the same
 * state can size or offset things by the thumb once layout has run. Before the first layout pass
 * the state still holds whatever value the caller gave it.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R

class ThumbImage(
    private val screenType: ScreenType,
    private val thumbWidthPx: MutableIntState
) {
    @Composable
    operator fun invoke() {
        Image(
            painter = rememberAsyncImagePainter(
                model = R.drawable.kidstimer_thumb,
            ),
            contentDescription = null,
            modifier = Modifier
                .then(
                    when (screenType) {
                        // Expanded screens get a thumb 1.5 times the regular size: 42 by 46.5 dp
                        // against 28 by 31 dp.
                        ScreenType.EXPAND_LANDSCAPE,
                        ScreenType.EXPAND_PORTRAIT -> Modifier
                            .width(42.dp)
                            .height(46.5.dp)

                        ScreenType.REGULAR_LANDSCAPE,
                        ScreenType.REGULAR_PORTRAIT -> Modifier
                            .width(28.dp)
                            .height(31.dp)
                    }

                )
                .onGloballyPositioned { coordinates ->
                    thumbWidthPx.intValue = coordinates.size.width
                },

            contentScale = ContentScale.FillBounds
        )
    }
}
