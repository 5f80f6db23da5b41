/*
 * Compose Modifier extensions for screen-size conditions, a bottom-only shadow, debounced clicks
 * and a shimmer placeholder. The mediaQuery overloads either chain the given modifier after this
 * one or return this one unchanged. Both debounceClickable overloads keep the last accepted click
 * time in remembered state and drop taps that arrive sooner than the interval. shimmerEffect
 * measures its own size after layout and feeds it back into an endlessly repeating gradient
 * offset.
 */
package kr.co.sysavan.bbsworld.presentation.ext

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kr.co.sysavan.bbsworld.domain.Orientation
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.Dimensions

fun Modifier.mediaQuery(comparator: Dimensions.DimensionComparator, modifier: Modifier): Modifier = composed {
    val context = LocalContext.current
    // Pixel count is divided by density to give dp, e.g. 1080 px at density 2.75 gives about 392.7
    // dp.
    val width = context.resources.displayMetrics.widthPixels.dp / LocalDensity.current.density
    val height = context.resources.displayMetrics.heightPixels.dp / LocalDensity.current.density
    // The extra modifier is chained only when the comparator accepts the current width and height
    // in dp.
    return@composed if (comparator.compare(width, height)) then(modifier) else this
}

/**
 * Both orientations chain the given modifier after this one.
 */
fun Modifier.mediaQuery(orientation: Orientation, modifier: Modifier): Modifier {
    return when (orientation) {
        Orientation.LANDSCAPE -> then(modifier)
        Orientation.PORTRAIT -> then(modifier)
    }
}

/**
 * All four screen types chain the given modifier after this one.
 */
fun Modifier.mediaQuery(layoutType: ScreenType, modifier: Modifier): Modifier {
    return when (layoutType) {
        ScreenType.REGULAR_LANDSCAPE -> then(modifier)
        ScreenType.REGULAR_PORTRAIT -> then(modifier)
        ScreenType.EXPAND_LANDSCAPE -> then(modifier)
        ScreenType.EXPAND_PORTRAIT -> then(modifier)
    }
}

// Clips the content to its own bounds extended downward by the padding, so only a bottom shadow shows.
fun Modifier.bottomElevation(padding: Dp = 8.dp): Modifier {
    return drawWithContent {
        // Converted inside the draw scope, so 8.dp at density 2 extends the clip by 16 px.
        val paddingPx = padding.toPx()
        clipRect(
            left = 0f,
            top = 0f,
            right = size.width,
            bottom = size.height + paddingPx
        ) {
            this@drawWithContent.drawContent()
        }
    }
}

fun Modifier.debounceClickable(
    debounceInterval: Long = 1000L,
    onClick: () -> Unit
): Modifier = composed {
    // Starts at 0, so the first click always passes because the current epoch time is far past any
    // interval.
    var lastClickTime by remember { mutableStateOf(0L) }
    // The delegated state is read inside the lambda, so rebuilding it for a new key keeps the
    // stored time.
    val onClickDebounced = remember(debounceInterval, onClick) {
        {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= debounceInterval) {
                // The time is updated only on accepted clicks, so with 1000 ms a tap at t passes,
                // one at t+400 is dropped and one at t+1000 passes.
                lastClickTime = currentTime
                onClick()
            }
        }
    }
    clickable {
        onClickDebounced()
    }
}

/**
 * The default interaction source is created anew on each call, and a null indication shows no
 * ripple unless one is passed.
 */
fun Modifier.debounceClickable(
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    indication: Indication? = null,
    enabled: Boolean = true,
    debounceTime: Long = 1000L,
    onClick: () -> Unit
): Modifier = composed {
    var lastClickTime by remember { mutableLongStateOf(0L) }
    val onClickDebounced = remember(debounceTime, onClick) {
        {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= debounceTime) {
                lastClickTime = currentTime
                onClick()
            }
        }
    }
    // When enabled is false, clickable does not deliver taps, so the debounce is never reached.
    clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled
    ) {
        onClickDebounced()
    }
}

fun Modifier.shimmerEffect(): Modifier = composed {
    // Size is zero until the first layout, so the sweep has no extent on the first frame.
    var size by remember {
        mutableStateOf(IntSize.Zero)
    }
    val transition = rememberInfiniteTransition()
    // For a 300 px wide element the gradient start sweeps from -600 to 600 px every 1000 ms.
    val startOffsetX by transition.animateFloat(
        initialValue = -2 * size.width.toFloat(),
        targetValue = 2 * size.width.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, delayMillis = 0)
        )
    )
    // The gradient spans one element width diagonally from the moving start, forming a light,
    // dark, light band.
    background(
        brush = Brush.linearGradient(
            colors = listOf(
                Color(0xFFB8B5B5),
                Color(0xFF8F8B8B),
                Color(0xFFB8B5B5)
            ),
            start = Offset(startOffsetX, 0f),
            end = Offset(startOffsetX + size.width.toFloat(), size.height.toFloat())
        )
    ).onGloballyPositioned {
        // Writing the measured size triggers recomposition, so the sweep range follows the
        // element's real size.
        size = it.size
    }
}
