package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun IdleStatefulLottieAnimation(
    isSelected: Boolean,
    isOffAnimated: Boolean,
    idleResource: String,
    onResource: String,
    offResource: String,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.FillBounds,
) {
    val idleComposition by rememberLottieComposition(LottieCompositionSpec.Asset(idleResource))
    val onComposition by rememberLottieComposition(LottieCompositionSpec.Asset(onResource))
    val offComposition by rememberLottieComposition(LottieCompositionSpec.Asset(offResource))

    var onAnimFinished by remember { mutableStateOf(isSelected) }
    var firstLoad by remember { mutableStateOf(true) }

    LaunchedEffect(isSelected) {
        // The first run only clears the flag, so an item already selected on first composition
        // goes straight to IDLE without playing the ON animation.
        if (firstLoad) {
            firstLoad = false
        } else if (isSelected) {
            onAnimFinished = false
        }
    }

    val activeState = when {
        isSelected && onAnimFinished -> "IDLE"
        isSelected && !onAnimFinished -> "ON"
        isOffAnimated -> "OFF_ANIM"
        else -> "OFF_STATIC"
    }

    // Each state gets its own group, so the animatable is recreated on every state change
    key(activeState) {
        val composition = when (activeState) {
            "IDLE" -> idleComposition
            "ON" -> onComposition
            "OFF_ANIM" -> offComposition
            "OFF_STATIC" -> onComposition
            else -> idleComposition
        }

        val lottieAnimatable = rememberLottieAnimatable()

        LaunchedEffect(composition, activeState) {
            // Compositions load asynchronously and are null until ready. The effect reruns once
            // the composition key changes.
            if (composition == null) return@LaunchedEffect
            // Every state starts from frame 0. OFF_STATIC has no branch below, so it holds frame 0
            // of the on composition.
            lottieAnimatable.snapTo(composition = composition, progress = 0f)
            when (activeState) {
                "IDLE" -> lottieAnimatable.animate(
                    composition = composition,
                    iterations = LottieConstants.IterateForever
                )
                "ON" -> {
                    lottieAnimatable.animate(
                        composition = composition,
                        iterations = 1
                    )
                    // animate suspends until its single pass ends, so the switch to IDLE happens
                    // only after ON has played fully. If the state changes first, this effect is
                    // cancelled and the flag stays false.
                    onAnimFinished = true
                }
                "OFF_ANIM" -> lottieAnimatable.animate(
                    composition = composition,
                    iterations = 1
                )
            }
        }

        LottieAnimation(
            composition = composition,
            progress = { lottieAnimatable.progress },
            modifier = modifier,
            renderMode = RenderMode.HARDWARE,
            contentScale = scale
        )
    }
}
