/*
 * Draws the kids-timer overlay from the state of KidsTimerSettingViewModel. A loop calls
 * checkRemainUsageEndTimeMills once a second while the mode is RUNNING, and the popup is drawn
 * only while the mode is EXPIRED. Inside the popup, settingEnable chooses between the setting icon
 * with KidsTimerPopupContent and the slider with the off and reset buttons. ShowKidsLockAction and
 * the off and reset actions all receive that flag. The toast text and visibility live in saveable
 * state shared by those actions and are drawn last.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import kotlinx.coroutines.delay
import kr.co.sysavan.bbsworld.domain.KidsTimerMode
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ui.common.CustomToastKidsTimer
import kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingViewModel

/**
 * Laid over the whole app. While the kids timer runs it checks the end time every second; once the
 * time is up it covers the app with the kids-timer popup. The setting button opens the parents'
 * lock, and after it the slider with off and reset.
 */
@Composable
fun KidsTimerScreen(
    navController: NavController,
    parentViewModel: KidsTimerSettingViewModel,
) {
    val context = LocalContext.current
    val kidsTimerMode = parentViewModel.kidsTimerMode.collectAsState()
    val time = parentViewModel.usageTime.collectAsState()
    // Converts usageTime to a Float for the slider, and derivedStateOf recomputes it only when
    // usageTime changes.
    val timeInMinutes = remember { derivedStateOf { time.value.toFloat() } }
    val scope = rememberCoroutineScope()
    // These pixel widths start at 0 and are handed to the slider content in both branches, so both
    // branches share the same values.
    val sliderWidthPx = remember { mutableIntStateOf(0) }
    val thumbWidthPx = remember { mutableIntStateOf(0) }
    // rememberSaveable keeps the toast and the settings view across activity recreation, such as a
    // rotation.
    val toastMessage = rememberSaveable { mutableStateOf("") }
    val toastVisible = rememberSaveable { mutableStateOf(false) }
    val settingEnable = rememberSaveable { mutableStateOf(false) }

    // The effect is keyed on the mode, so the loop starts again whenever the mode changes. The
    // while condition rereads the state each second, and any mode other than RUNNING ends the
    // loop. The first check comes a full second after the loop starts.
    LaunchedEffect(kidsTimerMode.value) {
        while (kidsTimerMode.value == KidsTimerMode.RUNNING) {
            delay(1000L)
            parentViewModel.checkRemainUsageEndTimeMills()
        }
    }
    // Because the key is Unit, ExitLogDisposable is created once when the screen enters the
    // composition and is disposed when it leaves.
    DisposableEffect(Unit) { ExitLogDisposable() }

    if (kidsTimerMode.value == KidsTimerMode.EXPIRED) {
        // The empty clickable has no indication and takes every tap on the dimmed area, so content
        // under the popup does not receive them.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x99000000))
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.wrapContentSize().background(Color.White, RoundedCornerShape(24.dp)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (settingEnable.value) {
                    // The settings view has a fixed 500 by 94 dp area for the slider, and an empty
                    // lambda is passed as its second argument.
                    ConstraintLayout(modifier = Modifier.width(500.dp).height(94.dp)) {
                        KidsTimerConstraintLayoutContent(
                            this, {}, timeInMinutes, scope, parentViewModel, sliderWidthPx, thumbWidthPx
                        ).Content()
                    }
                    Row {
                        // Both actions receive settingEnable and the toast state, so either one
                        // can leave the settings view and set a message.
                        TextButton(
                            onClick = TimerOffAction(scope, context, toastVisible, parentViewModel, settingEnable, toastMessage),
                            content = ComposableSingletons.lambda1,
                        )
                        // Reset also receives the usage time state, unlike the off action.
                        TextButton(
                            onClick = TimerResetAction(
                                scope, context, toastVisible, parentViewModel, settingEnable, time, toastMessage
                            ),
                            content = ComposableSingletons.lambda2,
                        )
                    }
                } else {
                    // The icon is aligned to the end of the column, above the popup content.
                    Image(
                        painter = rememberAsyncImagePainter(R.drawable.kidstimer_btn_setting),
                        contentDescription = "Setting",
                        modifier = Modifier
                            .align(Alignment.End)
                            .size(36.dp)
                            .clickable(onClick = ShowKidsLockAction(context, settingEnable)),
                    )
                    with(
                        KidsTimerPopupContent(
                            context, time, scope, parentViewModel, sliderWidthPx, thumbWidthPx,
                            toastMessage, toastVisible, settingEnable
                        )
                    ) { Content() }
                }
            }
        }
    }
    // The toast is drawn outside the EXPIRED branch, so it still shows when the mode has moved on.
    // CustomToastKidsTimer gets toastVisible so it can hide itself.
    if (toastVisible.value) {
        CustomToastKidsTimer(toastMessage.value, toastVisible)
    }
}
