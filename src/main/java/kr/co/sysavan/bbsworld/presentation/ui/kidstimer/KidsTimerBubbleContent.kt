/*
 * Supplies the content of a ConstraintLayout for the kids timer: a bubble image that fills the
 * layout, with centred text showing the chosen time. Because the time is read from a State during
 * composition, the text recomposes whenever that value changes. Font size and text constraints
 * switch on the screen height class.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.presentation.Dimensions
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.mediaQuery
import kr.co.sysavan.bbsworld.presentation.greaterThan
import kr.co.sysavan.bbsworld.presentation.lessThanOrEqualTo
import kr.co.sysavan.bbsworld.presentation.mediaQuery

internal class KidsTimerBubbleContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val time: State<Float>
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // Clears the refs and helpers left from the previous composition, so that createRefs below
        // returns a fresh pair each time this content runs.
        scope.reset()
        // The first ref positions the image and the second positions the text.
        val (bubble, text) = scope.createRefs()
        with(scope) {
            // FillBounds stretches the drawable to the full layout size and ignores its aspect
            // ratio.
            Image(
                painter = rememberAsyncImagePainter(R.drawable.kidstimer_bubble),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    // Consumes clicks on the bubble without any visual feedback
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
                    .constrainAs(bubble) { centerTo(parent) },
                contentScale = ContentScale.FillBounds
            )

            // toInt truncates toward zero, so 12.9f shows as 12. HTML markup in the formatted
            // string resource becomes styling in the text.
            val annoText = AnnotatedString.fromHtml(
                stringResource(R.string.kidstimer_setting_time, time.value.toInt())
            )
            // This condition is the complement of the greaterThan check below, so heights up to
            // compact get 22sp and taller screens get 33sp.
            val fontSize = if (mediaQuery(Dimensions.Height lessThanOrEqualTo Dimensions.compact)) {
                22.sp
            } else {
                33.sp
            }
            Text(
                modifier = Modifier
                    .mediaQuery(
                        Dimensions.Height greaterThan Dimensions.compact,
                        Modifier
                            .constrainAs(text) {
                                // Linking to opposite edges with the default bias centres the text
                                // both horizontally and vertically.
                                linkTo(
                                    start = parent.start,
                                    top = parent.top,
                                    end = parent.end,
                                    bottom = parent.bottom
                                )
                            }
                            .padding(horizontal = 24.dp)
                    )
                    .constrainAs(text) { centerTo(parent) }
                    .padding(horizontal = 16.dp)
                    .wrapContentSize(),
                text = annoText,
                textAlign = TextAlign.Center,
                fontSize = fontSize
            )
        }
    }
}
