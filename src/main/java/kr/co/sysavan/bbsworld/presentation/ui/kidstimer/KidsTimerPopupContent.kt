/*
 * Draws the body of a popup for choosing a kids usage time: a title and a description from string
 * resources, a measured track-and-thumb area, and a row of two buttons. Most sizes are scaled up
 * by 1.5 when the screen height is above the compact breakpoint. State is shared with the caller,
 * not owned here: the layout writes its measured track and thumb widths into the MutableIntState
 * holders it receives, and it only reads the time State. The first button saves that time through
 * the view model on the given coroutine scope and turns settingEnable off, while the second only
 * sets toastVisible. Content must be called inside a Column, because it is an extension on
 * ColumnScope.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.presentation.Dimensions
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.greaterThan
import kr.co.sysavan.bbsworld.presentation.lessThanOrEqualTo
import kr.co.sysavan.bbsworld.presentation.mediaQuery
import kr.co.sysavan.bbsworld.presentation.ext.mediaQuery
import kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingViewModel

/**
 * Every mutable holder is passed in, so the caller keeps ownership and sees each write made here,
 * such as the measured widths and the settingEnable and toastVisible flags.
 */
class KidsTimerPopupContent(
    private val context: Context,
    private val time: State<Long>,
    private val scope: CoroutineScope,
    private val viewModel: KidsTimerSettingViewModel,
    private val sliderWidthPx: MutableIntState,
    private val thumbWidthPx: MutableIntState,
    private var toastMessage: MutableState<String>,
    private var toastVisible: MutableState<Boolean>,
    private var settingEnable: MutableState<Boolean>
) {

    @Composable
    fun ColumnScope.Content() {

        // Both strings are read again from resources on each recomposition and parsed as HTML
        // below, so markup in the resource text becomes styled spans instead of literal tags.
        val title = context.getString(R.string.kidstimer_setting_popup_title)
        val description = context.getString(R.string.kidstimer_setting_popup_description)

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The mediaQuery modifier comes before the fixed height, so when its condition holds
            // and its height is added, that height is the outer constraint and Compose keeps it
            // over the later height(28.dp). For example, a tall screen gets 42dp and a compact one
            // gets 28dp. The same pattern sets every spacer, the measured box and the button row
            // below.
            Spacer(modifier = Modifier
                .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.height(42.dp))
                .height(28.dp)
                .fillMaxWidth())

            // The font size switches on the same height breakpoint, read here as a boolean: 18sp
            // at or below the compact height and 27sp above it, the same 1.5 ratio the spacers
            // use.
            Text(
                text = AnnotatedString.fromHtml(title),
                modifier = Modifier.wrapContentSize(),
                color = Color(0xFF333333),
                fontSize =
                    if (mediaQuery(Dimensions.Height.lessThanOrEqualTo(Dimensions.compact)))
                        18.sp
                    else 27.sp,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier
                .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.height(24.dp))
                .height(16.dp)
                .fillMaxWidth())

            Text(
                text = AnnotatedString.fromHtml(description),
                modifier = Modifier.wrapContentSize(),
                color = Color(0xFF333333),
                fontSize =
                    if (mediaQuery(Dimensions.Height.lessThanOrEqualTo(Dimensions.compact)))
                        16.sp
                    else 24.sp,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier
                .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.height(42.dp))
                .height(28.dp)
                .fillMaxWidth())

            // The box is 500 by 94dp, or 750 by 141dp above the compact height. Its two children
            // are empty Boxes whose measured widths are published to the caller.
            ConstraintLayout(
                modifier = Modifier
                    .mediaQuery(
                        Dimensions.Height.greaterThan(Dimensions.compact),
                        Modifier.width(750.dp).height(141.dp)
                    )
                    .width(500.dp)
                    .height(94.dp)
            ) {
                // The track fills the layout width and is centered, so sliderWidthPx receives that
                // width in pixels, for example 500dp times the screen density. onSizeChanged
                // writes only after layout, so readers see a value only after a layout pass.
                val (track, thumb) = createRefs()
                Box(
                    modifier = Modifier
                        .constrainAs(track) { centerTo(parent) }
                        .fillMaxWidth()
                        .onSizeChanged { sliderWidthPx.intValue = it.width }
                )
                // The thumb is pinned to the left edge of the box and centered vertically, and it
                // reports its own measured width to thumbWidthPx.
                Box(
                    modifier = Modifier
                        .constrainAs(thumb) {
                            start.linkTo(parent.start)
                            centerVerticallyTo(parent)
                        }
                        .onSizeChanged { thumbWidthPx.intValue = it.width }
                )
            }

            Spacer(modifier = Modifier
                .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.height(45.dp))
                .height(30.dp)
                .fillMaxWidth())

            // The row height is fixed at 44dp or 66dp, which matches the minimum height of the
            // buttons inside it.
            Row(
                modifier = Modifier
                    .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.height(66.dp))
                    .height(44.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ){
                // time.value is read inside the launched coroutine, so the saved value is the one
                // current when the coroutine body runs. settingEnable is set to false right away,
                // without waiting for setUsageTimeMills to finish and without checking its
                // outcome.
                TextButton(
                shape = RoundedCornerShape(
                    if (mediaQuery(Dimensions.Width.lessThanOrEqualTo(Dimensions.compact))) Dp(6f) else Dp(9f)
                ),
                    modifier = Modifier
                        .mediaQuery(
                            Dimensions.Height.greaterThan(Dimensions.compact),
                            Modifier.defaultMinSize(minWidth = 0.dp, minHeight = 66.dp)
                        )
                        .defaultMinSize(minWidth = 0.dp, minHeight = 44.dp)
                        .wrapContentWidth(),
                    colors = ButtonDefaults.buttonColors(Color(0xFFF2F2F2)),
                    contentPadding = PaddingValues(start = 24.dp, top = 6.dp, end = 24.dp, bottom = 5.dp),
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = {
                        scope.launch { viewModel.setUsageTimeMills(time.value) }
                        settingEnable.value = false
                    }) {
                    Text(text = "")
                }
                // The gap between the buttons is 16dp, or 24dp above the compact height.
                Spacer(modifier = Modifier
                    .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.width(24.dp))
                    .width(16.dp)
                    .fillMaxHeight())
                // The shape, minimum size and padding are the same as the first button's. The
                // corner radius switches on the width breakpoint, not the height, so a wide but
                // short screen gets 9dp corners together with the compact 44dp minimum height.
                // minWidth 0.dp replaces the Material default minimum width, so wrapContentWidth
                // lets the button shrink to its padded label. The click only sets toastVisible to
                // true, and nothing in this class resets it.
                TextButton(
                shape = RoundedCornerShape(
                    if (mediaQuery(Dimensions.Width.lessThanOrEqualTo(Dimensions.compact))) Dp(6f) else Dp(9f)
                ),
                    modifier = Modifier
                        .mediaQuery(
                            Dimensions.Height.greaterThan(Dimensions.compact),
                            Modifier.defaultMinSize(minWidth = 0.dp, minHeight = 66.dp)
                        )
                        .defaultMinSize(minWidth = 0.dp, minHeight = 44.dp)
                        .wrapContentWidth(),
                    colors = ButtonDefaults.buttonColors(Color(0xFFFFD100)),
                    contentPadding = PaddingValues(start = 24.dp, top = 6.dp, end = 24.dp, bottom = 5.dp),
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = {
                        toastVisible.value = true
                    }) {
                    Text(text = "")
                }
            }

            // The bottom spacer is 20dp, or 30dp above the compact height. It keeps the button row
            // from touching the bottom edge of the popup column.
            Spacer(modifier = Modifier
                .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.height(30.dp))
                .height(20.dp)
                .fillMaxWidth())
        }

    }
}
