package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable

@Composable
fun SwitchStatefulLottieAnimation(
    lottieState: LottieState,
    firstResource: String,
    secondResource: String,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.FillBounds,
    onClick: () -> Unit = {},
    onFinishOnce: () -> Unit = {}
) {
    // Returning before the remember calls drops both compositions while hidden, so showing again
    // starts from a fresh state.
    if (lottieState == LottieState.Hidden) return

    // Both assets are requested whatever the state, so the second can already be loaded by the
    // time the state switches.
    val firstComposition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset(firstResource)
    )

    val secondComposition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset(secondResource)
    )

    val selectedComposition = when (lottieState) {
        // Unreachable after the early return; it keeps the when exhaustive.
        LottieState.Hidden -> null
        LottieState.First -> firstComposition
        LottieState.Second -> secondComposition
    }

    // A composition is null until its asset has loaded, so nothing is drawn until then.
    selectedComposition?.let { comp ->
        // A fresh animatable per state, so switching restarts from the first frame
        key(lottieState) {
            val animatable = rememberLottieAnimatable()

            LaunchedEffect(comp) {
                animatable.snapTo(comp, progress = 0f)
                animatable.animate(comp, iterations = 1)
                // Runs only when Second plays to its end; if the state or composition changes
                // first, the effect is cancelled and the callback is skipped.
                if (lottieState == LottieState.Second) {
                    onFinishOnce()
                }
            }

            val interactionSource = remember { MutableInteractionSource() }

            val clickableMod = modifier.debounceClickable(
                interactionSource = interactionSource,
                indication = null,
                debounceTime = 200L,
                onClick = { onClick() }
            )

            LottieAnimation(
                composition = comp,
                progress = { animatable.progress },
                contentScale = scale,
                modifier = clickableMod,
                renderMode = RenderMode.HARDWARE
            )
        }
    }
}
