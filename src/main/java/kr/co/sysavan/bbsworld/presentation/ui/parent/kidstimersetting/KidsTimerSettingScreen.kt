/*
 * Lets a parent pick a kids-timer duration between 1 and 60 minutes, then start, stop or restart
 * that timer from a settings screen held in portrait. KidsTimerSettingScreen frames the page with
 * a status-bar strip, an app bar and a toast, and keeps asking the view model to check the
 * remaining time while it reports RUNNING. KidsTimerSettingMenu draws the slider, the minus and
 * plus icons and the buttons for the current mode, and sends every time change through
 * viewModel.snapToNearestTime rather than keeping its own value. Each button reports its
 * SettingType through onSettingSelected, which the screen turns into a toast message; the start
 * and reset buttons then pop the back stack.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import android.content.pm.ActivityInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selletra.slider.ColorfulIconSlider
import com.selletra.slider.MaterialSliderDefaults
import com.selletra.slider.SliderBrushColor
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.KidsTimerMode
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.getActivity
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.ui.common.ScreenConfig
import kr.co.sysavan.bbsworld.presentation.ui.common.SettingTopAppBar
import kr.co.sysavan.bbsworld.presentation.ui.common.CustomToastKidsTimer

/**
 * Hosts the menu and owns the toast state, so the menu only has to report which button was
 * pressed.
 */
@Composable
fun KidsTimerSettingScreen(
    viewModel: KidsTimerSettingViewModel,
    navController: NavController,
) {
    // Starts as IDLE before the flow's first emission, so the polling loop below does not run
    // until the flow reports RUNNING.
    val kidsTimerMode = viewModel.kidsTimerMode.collectAsState(initial = KidsTimerMode.IDLE)
    val context = LocalContext.current
    val activity = context.getActivity()
    // rememberSaveable keeps the last message and its visibility across configuration changes, so
    // both are restored with the same values after a rotation.
    var toastMessage = rememberSaveable { mutableStateOf("") }
    var isToastVisible = rememberSaveable { mutableStateOf(false) }

    // Keyed on the mode, so each change cancels the previous coroutine and starts a new one; only
    // a RUNNING value enters the loop, and the loop re-reads kidsTimerMode.value on each pass, so
    // it ends once the mode leaves RUNNING.
    LaunchedEffect(kidsTimerMode.value) {
        while (kidsTimerMode.value == KidsTimerMode.RUNNING) {
            // Called back to back with no delay in between, so how often the check runs depends
            // entirely on how long this view model call takes.
            viewModel.checkRemainUsageEndTimeMills(false, false)
        }
    }

    // Runs once when the screen enters composition and forces portrait if the activity asked for
    // anything else. If getActivity returns null, the orientation is left alone. onDispose is
    // empty, so leaving this screen does not restore the earlier orientation.
    DisposableEffect(Unit) {
        activity?.let {
            if (it.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        onDispose { }
    }

    // The provider hands in the screenType that every size choice in this file switches on.
    ScreenConfig.ScreenConfigProvider(false) { screenType, _ ->
        Column(modifier = Modifier.fillMaxSize()) {
            // Height of the top safe-drawing inset; when it is zero, no strip is added.
            val statusTopPadding = WindowInsets.safeDrawing.asPaddingValues().calculateTopPadding()
            if (statusTopPadding > 0.dp) {
                // Painted in the same blue that starts the menu's vertical gradient, so the inset
                // area blends into the page.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(statusTopPadding)
                        .background(color = Color(0xFF3257C6))
                )
            }
            SettingTopAppBar(
                screenType,
                navController,
                stringResource(R.string.kidstimer_setting_app_bar_title)
            )
            // The trailing lambda is onSettingSelected; it maps the reported SettingType to a
            // message and shows the toast.
            KidsTimerSettingMenu(
                screenType = screenType,
                viewModel = viewModel,
                navController = navController
            ) {
                // Uses context.getString rather than stringResource because this lambda runs from
                // a click handler, outside composition, where composable calls are not allowed.
                val message = when (it) {
                    SettingType.START -> context.getString(R.string.kidstimer_toast_on)
                    SettingType.END -> context.getString(R.string.kidstimer_toast_off)
                    SettingType.RESET -> context.getString(R.string.kidstimer_toast_reset)
                }
                toastMessage.value = message
                // Both writes happen in the same callback, so the toast composable sees the new
                // text in the same recomposition in which it becomes visible.
                isToastVisible.value = true
            }
        }
    }

    // Placed after the Column so it draws on top of the menu; it receives the visibility
    // MutableState itself, not just a snapshot of its value.
    CustomToastKidsTimer(toastMessage.value, isToastVisible)

    DisposableEffect(Unit) {
        // Breadcrumb logged each time the screen enters composition, so a crash report shows that
        // this screen was opened.
        FirebaseCrashlytics.getInstance().log("Enter: KidsTimerSettingScreen")
        onDispose { }
    }
}

/**
 * Lays out the time slider and the action buttons for the current screen size class. usageTime
 * from the view model is the only source of the selected minutes, and every control writes back
 * through the view model, so the slider, the floating label and the step icons always show the
 * same value.
 */
@Composable
fun KidsTimerSettingMenu(
    screenType: ScreenType,
    viewModel: KidsTimerSettingViewModel,
    navController: NavController,
    onSettingSelected: (SettingType) -> Unit = {},
) {
    // A second collection of the same view model flow as the screen's; this one chooses which
    // description and which buttons are shown.
    val kidsTimerMode = viewModel.kidsTimerMode.collectAsState(initial = KidsTimerMode.IDLE)
    // Shows 30 minutes until the view model's flow emits its first value.
    val usageTime = viewModel.usageTime.collectAsState(initial = 30L)
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Slider width in pixels, written by onGloballyPositioned on the slider. Until the first
    // layout pass it holds 232, the slider's regular width counted in dp, so the first indicator
    // offset is computed from that raw number.
    val windowWidthPx = remember { mutableIntStateOf(DEFAULT_SLIDER_WIDTH_DP) }
    // Thumb width in pixels, seeded the same way with the dp count 28 until the thumb is laid out;
    // it is subtracted from the slider width to get the distance the label is spread over.
    val sliderThumbWidth = remember { mutableIntStateOf(DEFAULT_THUMB_WIDTH_DP) }

    // The gradient runs from the status-bar strip's blue down to a darker navy and fills the whole
    // menu.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0xFF3257C6),
                        Color(0xFF1D1D6B)
                    )
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val height = 64.dp
        Spacer(modifier = Modifier.height(height))

        // The resource is parsed as HTML, so any markup in it becomes span styling; the text
        // switches between three resources as the mode moves through IDLE, RUNNING and EXPIRED.
        val description = AnnotatedString.fromHtml(
            when (kidsTimerMode.value) {
                KidsTimerMode.IDLE -> stringResource(R.string.kidstimer_setting_description_1)
                KidsTimerMode.RUNNING -> stringResource(R.string.kidstimer_setting_description_2)
                KidsTimerMode.EXPIRED -> stringResource(R.string.kidstimer_setting_description_3)
            }
        )
        // Expanded layouts use 29 sp, close to but not exactly 1.5 times the regular 19 sp; every
        // other expanded size in this file is exactly 1.5 times its regular value.
        val textFontSize = when (screenType) {
            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 19.sp
            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 29.sp
        }
        Text(
            modifier = Modifier.wrapContentSize(),
            text = description,
            fontSize = textFontSize,
            textAlign = TextAlign.Center,
        )
        Spacer(
            modifier = Modifier.height(
                when (screenType) {
                    ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 56.dp
                    ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 84.dp
                }
            )
        )

        // region Slider
        ConstraintLayout(
            modifier = Modifier
                .width(
                    when (screenType) {
                        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 360.dp
                        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 540.dp
                    }
                )
                .height(
                    when (screenType) {
                        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 129.dp
                        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 193.5.dp
                    }
                )
        ) {
            // Six references: the floating minutes label on top, the slider beneath it, the minus
            // and plus icons on the slider's left and right, and a fixed caption under each icon.
            val (iconIndicatorRef, timeDownIconRef, sliderRef, timeUpIconRef, timeDownLabelRef, timeUpLabelRef) = createRefs()
            // Floating label that follows the thumb; its start and end are tied to the slider, so
            // it is centred over the slider before the offset shifts it sideways.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        when (screenType) {
                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 54.dp
                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 81.dp
                        }
                    )
                    .offset {
                        // Moves the indicator along with the slider thumb
                        val progress = (usageTime.value - TIME_MIN) / TIME_RANGE
                        // progress is (usageTime − 1) / 59 in Float, going from 0 at 1 minute to 1
                        // at 60; 30 minutes gives 29 / 59 ≈ 0.4915. trackWidth is the slider width
                        // minus the thumb width, in pixels.
                        val trackWidth = windowWidthPx.value - sliderThumbWidth.value
                        // Subtracting 0.5 turns the fraction into a shift from the slider centre.
                        // With a 696 px slider and an 84 px thumb, the track is 612 px: 60 minutes
                        // moves the label +306 px, 1 minute −306 px, and 30 minutes (0.4915 − 0.5)
                        // × 612 ≈ −5.2, which rounds to −5 px.
                        IntOffset(x = ((progress - 0.5f) * trackWidth).roundToInt(), y = 0)
                    }
                    .constrainAs(iconIndicatorRef) {
                        top.linkTo(parent.top)
                        start.linkTo(sliderRef.start)
                        end.linkTo(sliderRef.end)
                    },
                contentAlignment = Alignment.Center
            ) {
                ConstraintLayout(
                    modifier = Modifier
                        .wrapContentWidth()
                        .fillMaxHeight(),
                ) {
                    val timeLabelRef = createRef()
                    // Formats the current minutes through a string resource, so the label changes
                    // with every slider step or icon tap.
                    Text(
                        modifier = Modifier.constrainAs(timeLabelRef) { centerTo(parent) },
                        text = stringResource(R.string.kidstimer_setting_time_default, usageTime.value),
                        color = Color(0xFFFAFAFA),
                        fontSize = when (screenType) {
                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 14.sp
                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 21.sp
                        },
                    )
                }
            }
            // Time Down
            val timeDown = rememberAsyncImagePainter(R.drawable.kidstimer_setting_btn_minus)
            // remember keeps the same interaction source across recompositions; with indication =
            // null, a tap on the icon shows no ripple.
            val minusClickInteractionSource = remember { MutableInteractionSource() }
            Image(
                painter = timeDown,
                contentDescription = "Time down",
                modifier = Modifier
                    .size(
                        when (screenType) {
                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 24.dp
                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 36.dp
                        }
                    )
                    .debounceClickable(
                        interactionSource = minusClickInteractionSource,
                        indication = null,
                        debounceTime = 500L
                    ) {
                        // Runs in the composable's coroutine scope, so snapToNearestTime may
                        // suspend without blocking the click handler.
                        coroutineScope.launch {
                            // Lowers the time by one minute and clamps it at 1: a tap at 1
                            // computes 0, which is held at 1, so 1f is sent again.
                            viewModel.snapToNearestTime(((usageTime.value - 1).coerceAtLeast(TIME_MIN.toLong())).toFloat())
                        }
                    }
                    .constrainAs(timeDownIconRef) {
                        // Vertically centred on the slider rather than on the whole layout, so the
                        // icon lines up with the track and not with the floating label.
                        end.linkTo(sliderRef.start)
                        top.linkTo(sliderRef.top)
                        bottom.linkTo(sliderRef.bottom)
                    }
            )
            // Fixed caption for the lower bound; the literal 1 matches TIME_MIN but is not read
            // from it, so changing the range means updating both.
            Text(
                modifier = Modifier.constrainAs(timeDownLabelRef) {
                    top.linkTo(timeDownIconRef.bottom)
                    start.linkTo(timeDownIconRef.start)
                    end.linkTo(timeDownIconRef.end)
                },
                text = stringResource(R.string.kidstimer_setting_time_default, 1),
                color = Color(0xFFFAFAFA),
                fontSize = when (screenType) {
                    ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 14.sp
                    ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 21.sp
                },
                textAlign = TextAlign.Center,
            )
            // Float range 1f..60f; onValueChange rounds any fractional slider value to whole
            // minutes.
            val sliderRange = TIME_MIN..TIME_MAX
            // Custom Slider
            ColorfulIconSlider(
                modifier = Modifier
                    .width(
                        when (screenType) {
                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 232.dp
                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 348.dp
                        }
                    )
                    .height(
                        when (screenType) {
                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 31.dp
                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 46.5.dp
                        }
                    )
                    .constrainAs(sliderRef) {
                        // The slider sits below the indicator and is centred horizontally, which
                        // keeps the label's centre and the slider's centre on one vertical line,
                        // as the offset formula assumes.
                        top.linkTo(iconIndicatorRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .onGloballyPositioned { windowWidthPx.value = it.size.width },
                value = usageTime.value.toFloat(),
                onValueChange = { value, _ ->
                    coroutineScope.launch {
                        // Rounds before snapping, so a drag to 29.6 sends 30f and 29.4 sends 29f;
                        // the trip through Long and back yields a whole-number Float. Each change
                        // launches its own coroutine, so a fast drag can start several snap calls.
                        viewModel.snapToNearestTime((value.roundToInt().toLong()).toFloat())
                    }
                },
                valueRange = sliderRange,
                colors = MaterialSliderDefaults.materialColors(
                    inactiveTrackColor = SliderBrushColor(Color(0xFFE8E8E8)),
                    activeTrackColor = SliderBrushColor(Color(0xFFFFE365))
                ),
                trackHeight = when (screenType) {
                    ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 8.dp
                    ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 12.dp
                }
            ) {
                // The thumb is a white circle of 28 dp, or 42 dp on expanded layouts; its measured
                // pixel width goes into sliderThumbWidth for the label offset.
                Box(
                    modifier = Modifier
                        .size(
                            when (screenType) {
                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> DEFAULT_THUMB_WIDTH_DP.dp
                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> (DEFAULT_THUMB_WIDTH_DP * 1.5f).dp
                            }
                        )
                        .background(color = Color(0xFFFAFAFA), shape = CircleShape)
                        .onGloballyPositioned { sliderThumbWidth.value = it.size.width }
                )
            }
            // Time Up
            val timeUp = rememberAsyncImagePainter(R.drawable.kidstimer_setting_btn_plus)
            val plusClickInteractionSource = remember { MutableInteractionSource() }
            Image(
                painter = timeUp,
                contentDescription = "Time Up",
                modifier = Modifier
                    .size(
                        when (screenType) {
                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 24.dp
                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 36.dp
                        }
                    )
                    .debounceClickable(
                        interactionSource = plusClickInteractionSource,
                        indication = null,
                        debounceTime = 500L
                    ) {
                        coroutineScope.launch {
                            // Raises the time by one minute and clamps it at 60, so a tap at 60
                            // keeps sending 60f.
                            viewModel.snapToNearestTime(((usageTime.value + 1).coerceAtMost(TIME_MAX.toLong())).toFloat())
                        }
                    }
                    .constrainAs(timeUpIconRef) {
                        start.linkTo(sliderRef.end)
                        top.linkTo(sliderRef.top)
                        bottom.linkTo(sliderRef.bottom)
                    }
            )
            // Fixed caption for the upper bound; the literal 60 matches TIME_MAX but is not read
            // from it.
            Text(
                modifier = Modifier.constrainAs(timeUpLabelRef) {
                    top.linkTo(timeUpIconRef.bottom)
                    start.linkTo(timeUpIconRef.start)
                    end.linkTo(timeUpIconRef.end)
                },
                text = stringResource(R.string.kidstimer_setting_time_default, 60),
                color = Color(0xFFFAFAFA),
                fontSize = when (screenType) {
                    ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 14.sp
                    ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 21.sp
                },
                textAlign = TextAlign.Center,
            )
        }

        // This gap stays 56 dp on every screen type, unlike the gap above the slider, which grows
        // to 84 dp.
        Spacer(modifier = Modifier.height(56.dp))
        // endregion
        // region Button
        when (kidsTimerMode.value) {
            // IDLE shows a single start button; RUNNING and EXPIRED both fall into the else
            // branch, which shows stop and reset buttons.
            KidsTimerMode.IDLE -> {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    val buttonInteractionSource = remember { MutableInteractionSource() }
                    // Launches the save of the chosen minutes, reports START for the toast, then
                    // launches popBackStack in a second coroutine; the save coroutine is launched
                    // first, but the handler does not wait for it to finish before starting the
                    // pop.
                    TextButton(
                        onClick = {
                            coroutineScope.launch {
                                // Passes the minutes the view model currently reports, the same
                                // value the slider and label show.
                                viewModel.setUsageTimeMills(usageTime.value)
                            }
                            onSettingSelected(SettingType.START)
                            coroutineScope.launch {
                                navController.popBackStack()
                            }
                        },
                        modifier = Modifier
                            .height(
                                when (screenType) {
                                    ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 50.dp
                                    ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 75.dp
                                }
                            )
                            .wrapContentWidth(),
                        shape = RoundedCornerShape(
                            when (screenType) {
                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 12.dp
                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 18.dp
                            }
                        ),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFFFAFAFA)
                        ),
                        interactionSource = buttonInteractionSource
                    ) {
                        Text(
                            modifier = Modifier.padding(horizontal = 24.dp),
                            text = stringResource(R.string.kidstimer_setting_on),
                            color = Color(0xFF1F1EA2),
                            fontSize = when (screenType) {
                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 18.sp
                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 27.sp
                            },
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }

            else -> {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    val endButtonInteractionSource = remember { MutableInteractionSource() }
                    // Stop does not leave the screen: it launches stopUsageTimeMills and raises
                    // the END toast without popping the back stack, so when the flow reports IDLE,
                    // this screen switches back to the start button.
                    TextButton(
                        onClick = {
                            coroutineScope.launch {
                                viewModel.stopUsageTimeMills()
                            }
                            onSettingSelected(SettingType.END)
                        },
                        modifier = Modifier
                            .height(
                                when (screenType) {
                                    ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 50.dp
                                    ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 75.dp
                                }
                            )
                            .wrapContentWidth(),
                        shape = RoundedCornerShape(
                            when (screenType) {
                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 12.dp
                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 18.dp
                            }
                        ),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0x28FAFAFA),
                        ),
                        interactionSource = endButtonInteractionSource
                    ) {
                        Text(
                            modifier = Modifier.padding(horizontal = 24.dp),
                            text = stringResource(R.string.kidstimer_setting_off),
                            color = Color(0xFFFAFAFA),
                            fontSize = when (screenType) {
                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 18.sp
                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 27.sp
                            },
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    // Fixed-width gap between the stop and reset buttons: 16 dp, or 24 dp on
                    // expanded layouts.
                    Spacer(
                        modifier = Modifier
                            .width(
                                when (screenType) {
                                    ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 16.dp
                                    ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 24.dp
                                }
                            )
                            .fillMaxHeight()
                    )
                    val resetButtonInteractionSource = remember { MutableInteractionSource() }
                    // Its handler matches the start button's, saving the current minutes and
                    // popping back, except that it reports RESET.
                    TextButton(
                        onClick = {
                            coroutineScope.launch {
                                viewModel.setUsageTimeMills(usageTime.value)
                            }
                            onSettingSelected(SettingType.RESET)
                            coroutineScope.launch {
                                navController.popBackStack()
                            }
                        },
                        modifier = Modifier
                            .height(
                                when (screenType) {
                                    ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 50.dp
                                    ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 75.dp
                                }
                            )
                            .wrapContentWidth(),
                        shape = RoundedCornerShape(
                            when (screenType) {
                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 12.dp
                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 18.dp
                            }
                        ),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFAFAFA)),
                        interactionSource = resetButtonInteractionSource
                    ) {
                        Text(
                            modifier = Modifier.padding(horizontal = 24.dp),
                            text = stringResource(R.string.kidstimer_setting_reset),
                            color = Color(0xFF1F1EA2),
                            fontSize = when (screenType) {
                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 18.sp
                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 27.sp
                            },
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
        }
        // endregion
    }
}

/**
 * Lower bound of the slider in minutes, used by the range, the minus clamp and the indicator
 * offset.
 */
private const val TIME_MIN = 1.0f
/**
 * Upper bound in minutes, used by the range and the plus clamp.
 */
private const val TIME_MAX = 60.0f
/**
 * Works out to 59, the divisor that turns minutes into the 0..1 indicator position.
 */
private const val TIME_RANGE = TIME_MAX - TIME_MIN

/**
 * Regular thumb diameter in dp, scaled by 1.5 to 42 dp on expanded layouts; it also seeds the
 * pixel state for the thumb width.
 */
private const val DEFAULT_THUMB_WIDTH_DP = 28

/**
 * Matches the regular slider width in dp and only seeds windowWidthPx before the slider is
 * measured.
 */
private const val DEFAULT_SLIDER_WIDTH_DP = 232
