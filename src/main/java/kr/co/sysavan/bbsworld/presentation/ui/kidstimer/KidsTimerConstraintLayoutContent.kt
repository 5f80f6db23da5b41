/*
 * Builds the kids-timer setting row inside a caller-supplied ConstraintLayoutScope: a label box
 * that slides above a 1–60 slider, minus and plus buttons on either side of the slider, and "1"
 * and "60" captions laid over those buttons. The selected value is read from `time` in minutes,
 * and every change is sent to `viewModel.snapToNearestTime` in whole minutes through `coroutineScope`. The
 * slider and thumb report their measured pixel widths into `sliderWidthPx` and `thumbWidthPx`, and
 * the label's offset lambda reads those widths back. `Content` must run inside the scope's layout
 * (`ConstraintLayout { ... }`), because it resets the scope.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.fastRoundToInt
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.rememberAsyncImagePainter
import com.selletra.slider.ColorfulIconSlider
import com.selletra.slider.MaterialSliderDefaults
import com.selletra.slider.SliderBrushColor
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.presentation.Dimensions
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.greaterThan
import kr.co.sysavan.bbsworld.presentation.lessThanOrEqualTo
import kr.co.sysavan.bbsworld.presentation.mediaQuery
import kr.co.sysavan.bbsworld.presentation.ext.mediaQuery
import kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingViewModel

/**
 * Holds everything `Content` needs: the scope it lays out into, a change callback, the minute
 * value, and the two width holders that connect measurement to label placement.
 */
internal class KidsTimerConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val time: State<Float>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: KidsTimerSettingViewModel,
    private val sliderWidthPx: MutableIntState,
    private val thumbWidthPx: MutableIntState
) {
    @Composable
    fun Content() {
        with(scope) {
            // Clears the constraints from the previous composition so that the refs and links
            // below replace them rather than adding to them.
            scope.reset()
            val (settingLayout, minusBtn, slider, plusBtn, minusText, plusText) = createRefs()

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .mediaQuery(Dimensions.Height greaterThan Dimensions.compact, Modifier.height(81.dp))
                    .height(54.dp)
                    .offset {
                        // The value is read inside the offset lambda, so state changes move the
                        // label during placement. For example, a 600px slider with a 60px thumb at
                        // 30 minutes gives (600 - 60) * (30 - 1) / 59 = 265px. The usable travel
                        // excludes the thumb width so the label stays above the thumb's path.
                        val position =
                            ((sliderWidthPx.intValue - thumbWidthPx.intValue) * (time.value - 1f) / 59f).fastRoundToInt()
                        IntOffset(position, 0)
                    }
                    .constrainAs(settingLayout) {
                        top.linkTo(parent.top)
                        // The label's start is tied to the slider's start, so the pixel offset is
                        // measured from the slider's left edge.
                        start.linkTo(slider.start)
                    },
                contentAlignment = Alignment.Center
            ) {
                ConstraintLayout(
                    modifier = Modifier
                        .wrapContentWidth()
                        .fillMaxHeight(),
                ) {
                    // The nested layout gets the same `time` state, so the label content follows
                    // the slider value.
                    KidsTimerBubbleContent(scope = this, onHelpersChanged = {}, time = time)()
                }
            }

            Image(
                painter = rememberAsyncImagePainter(R.drawable.kidstimer_popup_btn_minus),
                contentDescription = "Time down",
                modifier = Modifier
                    .mediaQuery(Dimensions.Height greaterThan Dimensions.compact, Modifier.size(36.dp))
                    .size(24.dp)
                    .debounceClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        debounceTime = 500L,
                        onClick = {
                            coroutineScope.launch {
                                // The float value is rounded to whole minutes, and the decrement
                                // applies only above 1, so the minus button never sets less than
                                // the slider's lower bound.
                                val currentTime = time.value.roundToInt()
                                if (currentTime > 1) {
                                    // For example, a value of 3.2 rounds to 3, and 3 - 1 = 2
                                    // minutes is sent.
                                    viewModel.snapToNearestTime(
                                        (currentTime - 1).toFloat()
                                    )
                                }
                            }
                        }
                    )
                    .constrainAs(minusBtn) {
                        // The button is centred vertically on the slider, and its end edge touches
                        // the slider's start.
                        top.linkTo(slider.top)
                        bottom.linkTo(slider.bottom)
                        end.linkTo(slider.start)
                    }
            )
            Text(
                text = stringResource(
                    id = R.string.kidstimer_setting_time_default,
                    1
                ),
                modifier = Modifier.constrainAs(minusText) {
                    // All four edges are linked to the minus button, so the "1" caption is centred
                    // over the button's bounds.
                    top.linkTo(minusBtn.top)
                    bottom.linkTo(minusBtn.bottom)
                    start.linkTo(minusBtn.start)
                    end.linkTo(minusBtn.end)
                },
                color = Color(0xFFACACAC),
                fontSize = if (mediaQuery(Dimensions.Height lessThanOrEqualTo Dimensions.compact)) {
                    14.sp
                } else {
                    21.sp
                },
                textAlign = TextAlign.End
            )

            ColorfulIconSlider(
                modifier = Modifier
                    .mediaQuery(
                        Dimensions.Height greaterThan Dimensions.compact,
                        Modifier.width(336.dp).height(46.5.dp)
                    )
                    .width(224.dp)
                    .height(31.dp)
                    .constrainAs(slider) {
                        // The slider sits directly below the sliding label and is centred
                        // horizontally in the parent.
                        top.linkTo(settingLayout.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .onGloballyPositioned {
                        // The measured slider width is stored here for the label offset
                        // calculation. It is updated again whenever the slider is laid out.
                        sliderWidthPx.intValue = it.size.width
                    },
                value = time.value,
                onValueChange = { value, _ ->
                    coroutineScope.launch {
                        // Each drag update is rounded to whole minutes before it is sent. For
                        // example, 12.6 becomes 13 minutes.
                        viewModel.snapToNearestTime(value.roundToInt().toFloat())
                    }
                },
                valueRange = 1f..60f,
                trackHeight = if (mediaQuery(Dimensions.Width lessThanOrEqualTo Dimensions.compact)) {
                    8.dp
                } else {
                    12.dp
                },
                colors = MaterialSliderDefaults.materialColors(
                    inactiveTrackColor = SliderBrushColor(Color(0xFFE8E8E8)),
                    activeTrackColor = SliderBrushColor(Color(0xFFFFE365))
                ),
                thumb = {
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .onGloballyPositioned { coordinate ->
                                thumbWidthPx.intValue = coordinate.size.width
                            }
                            .background(Color.White, CircleShape)
                    )
                }
            )

            Image(
                painter = rememberAsyncImagePainter(R.drawable.kidstimer_popup_btn_plus),
                contentDescription = "Time Up",
                modifier = Modifier
                    .mediaQuery(Dimensions.Height greaterThan Dimensions.compact, Modifier.size(36.dp))
                    .size(24.dp)
                    .debounceClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        debounceTime = 500L,
                        onClick = {
                            coroutineScope.launch {
                                val currentTime = time.value.roundToInt()
                                // The increment applies only below 60. For example, 59 becomes 60
                                // minutes, and after that further presses
                                // do nothing.
                                if (currentTime < 60) {
                                    viewModel.snapToNearestTime(
                                        (currentTime + 1).toFloat()
                                    )
                                }
                            }
                        }
                    )
                    .constrainAs(plusBtn) {
                        // The button is mirrored from the minus button: it is centred vertically
                        // on the slider and starts where the slider ends.
                        top.linkTo(slider.top)
                        bottom.linkTo(slider.bottom)
                        start.linkTo(slider.end)
                    }
            )
            Text(
                text = stringResource(R.string.kidstimer_setting_time_default, 60),
                modifier = Modifier.constrainAs(plusText) {
                    // All four edges are linked to the plus button, so the "60" caption is centred
                    // over the button's bounds.
                    top.linkTo(plusBtn.top)
                    bottom.linkTo(plusBtn.bottom)
                    start.linkTo(plusBtn.start)
                    end.linkTo(plusBtn.end)
                },
                color = Color(0xFFACACAC),
                fontSize = if (mediaQuery(Dimensions.Height lessThanOrEqualTo Dimensions.compact)) {
                    14.sp
                } else {
                    21.sp
                },
                textAlign = TextAlign.Start
            )
        }
    }
}
