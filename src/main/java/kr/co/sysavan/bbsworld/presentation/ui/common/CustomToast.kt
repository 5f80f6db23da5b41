/*
 * Shows a coloured, rounded toast with an icon and text near the bottom of the screen. The three
 * wrappers only choose an icon and colour before delegating to CustomToast. A caller sets
 * visibleState to true. The first effect turns that into a fade-in and clears the flag. The second
 * effect hides the toast two seconds after the fade-in settles.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.presentation.R

@Composable
fun CustomToastSuccess(
    text: String,
    visibleState: MutableState<Boolean>
) {
    CustomToast(text, R.drawable.common_toast_success, Color(0xFF1F8CE8), visibleState)
}

@Composable
fun CustomToastFail(
    text: String,
    visibleState: MutableState<Boolean>
) {
    CustomToast(text, R.drawable.common_toast_fail, Color(0xFFFF3E4C), visibleState)
}

@Composable
fun CustomToastKidsTimer(
    text: String,
    visibleState: MutableState<Boolean>
) {
    // Uses the same icon and colour as CustomToastSuccess, so both toasts look identical.
    CustomToast(text, R.drawable.common_toast_success, Color(0xFF1F8CE8), visibleState)
}


@Composable
fun CustomToast(
    text: String,
    @DrawableRes
    icon: Int,
    color: Color,
    visibleState: MutableState<Boolean>,
    modifier: Modifier = Modifier
) {
    val scope = rememberCoroutineScope()
    val state = remember {
        MutableTransitionState(false)
    }

    // visibleState is only a one-shot trigger. Resetting it to false at once lets the caller show
    // the toast again by setting true. The rerun caused by the reset skips the branch.
    LaunchedEffect(visibleState.value) {
        if (visibleState.value) {
            state.targetState = true
            visibleState.value = false
        }
    }
    // Hide the toast again two seconds after it has fully appeared
    LaunchedEffect(state.isIdle, state.targetState) {
        // Idle with target true means the fade-in has finished. A new trigger while the toast is
        // shown changes neither key, so it does not restart the timer.
        if(state.isIdle && state.targetState) {
            // The remembered scope is not cancelled when this effect's keys change. The pending
            // hide therefore ends only if CustomToast leaves composition.
            scope.launch {
                delay(2000)
                state.targetState = false
            }
        }
    }
    // Each fade takes 500 ms, so one trigger keeps the toast visible about 500 + 2000 + 500 = 3000
    // ms.
    AnimatedVisibility(
        visibleState = state,
        enter = fadeIn(
            tween(500)
        ),
        exit = fadeOut(
            tween(500)
        )
    ) {
        ConstraintLayout(modifier = modifier.fillMaxSize()) {
            val (shadow, toast) = createRefs()
            // A 30% alpha copy of the colour, anchored 34 dp above the bottom while the toast sits
            // 20 dp above it.
            Box(
                modifier = Modifier
                    .constrainAs(shadow, ToastBottomConstraint34)
                    .background(color.copy(alpha = 0.3f), RoundedCornerShape(50))
            )
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(toast, ToastBottomConstraint20)
                    .background(color, RoundedCornerShape(50))
            ) {
                val iconRef = createRef()
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(iconRef, ToastStartConstraint26)
                )
                // The text has no constraints, so its 60 dp start padding is what keeps it clear
                // of the icon placed 26 dp from the start.
                Text(
                    text = text,
                    color = Color.White,
                    modifier = Modifier.padding(start = 60.dp, end = 26.dp)
                )
            }
        }
    }
}
