package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A full-size layer that plays the loading animation in its middle while [mutableState] is not
 * Hidden, and draws nothing once it is.
 */
@Composable
fun SSLoadingLottieLayout(mutableState: MutableState<LottieState>) {
    if (mutableState.value == LottieState.Hidden) return

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CommonLottieAnimation(
            "common_loading.json",
            modifier = Modifier.size(120.dp)
        )
    }
}
