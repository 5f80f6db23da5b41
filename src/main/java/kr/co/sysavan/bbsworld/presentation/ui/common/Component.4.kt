package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay

// Shows the on or off Lottie asset and plays the matching one once whenever isOn changes.
@Composable
fun SeamlessSwitchLottieAnimation(
    isOn: Boolean,
    onResource: String,
    offResource: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.FillBounds,
) {
    val onComposition by rememberLottieComposition(LottieCompositionSpec.Asset(onResource))
    val offComposition by rememberLottieComposition(LottieCompositionSpec.Asset(offResource))

    val animationState = rememberLottieAnimatable()
    // Saved across recreation while isFirstComposition is not, so a recreated screen shows the
    // last state's end frame instead of replaying it.
    var lastOn by rememberSaveable { mutableStateOf(isOn) }
    var isFirstComposition by remember { mutableStateOf(true) }

    LaunchedEffect(isOn, onComposition, offComposition) {
        // Compositions load asynchronously and are null until ready; since they are keys, the
        // effect runs again once they arrive.
        val target = (if (isOn) onComposition else offComposition) ?: return@LaunchedEffect

        if (isFirstComposition) {
            val startComposition = if (lastOn) onComposition else offComposition
            // Progress 1 shows the final frame without playing it.
            animationState.snapTo(startComposition ?: target, progress = 1f)
            isFirstComposition = false
            return@LaunchedEffect
        }

        if (isOn == lastOn) {
            // Same state, key changed (e.g. resource switch) → snap to new composition
            animationState.snapTo(target, progress = 1f)
            return@LaunchedEffect
        }

        // Debounce
        delay(32)
        if (isOn == lastOn) return@LaunchedEffect

        lastOn = isOn

        // Snap to new composition with progress=0 (swaps content instantly), then animate
        animationState.snapTo(target, progress = 0f)
        animationState.animate(target, iterations = 1, continueFromPreviousAnimate = false)
    }

    // Nothing is drawn until the composition for the current state has loaded.
    val currentComposition = if (isOn) onComposition else offComposition
    currentComposition?.let {
        LottieAnimation(
            composition = it,
            progress = { animationState.progress },
            modifier = modifier,
            contentScale = contentScale,
            renderMode = RenderMode.HARDWARE,
        )
    }
}
