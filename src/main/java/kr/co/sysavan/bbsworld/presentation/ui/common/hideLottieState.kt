/*
 * Hides the Lottie animation by setting the shared Compose state to Hidden, so any composable
 * reading it recomposes.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.runtime.MutableState

suspend fun hideLottieState(lottieState: MutableState<LottieState>) {
    lottieState.value = LottieState.Hidden
}
