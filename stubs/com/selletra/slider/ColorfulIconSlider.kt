// Stand-in for com.selletra.slider (not served): a horizontal slider with a caller-drawn thumb and a track painted
// with brushes. It hands on to Material 3's Slider for dragging, tapping and accessibility.
package com.selletra.slider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp

/** A track colour; a brush, so that it can paint the track. */
class SliderBrushColor(color: Color) {
    internal val brush: Brush = SolidColor(color)
}

/** The track colours of a [ColorfulIconSlider]. */
class MaterialSliderColors internal constructor(
    internal val inactiveTrackColor: SliderBrushColor,
    internal val activeTrackColor: SliderBrushColor,
)

object MaterialSliderDefaults {
    fun materialColors(
        inactiveTrackColor: SliderBrushColor,
        activeTrackColor: SliderBrushColor,
    ): MaterialSliderColors = MaterialSliderColors(inactiveTrackColor, activeTrackColor)
}

/**
 * Picks a value in [valueRange]. [onValueChange] also gets the thumb's centre in this slider's own pixels, so that
 * the caller can place things over the thumb.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColorfulIconSlider(
    modifier: Modifier = Modifier,
    value: Float,
    onValueChange: (Float, Offset) -> Unit,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    trackHeight: Dp,
    colors: MaterialSliderColors,
    thumb: @Composable () -> Unit,
) {
    val width = remember { mutableIntStateOf(0) }
    val height = remember { mutableIntStateOf(0) }
    val thumbWidth = remember { mutableIntStateOf(0) }
    Slider(
        value = value,
        onValueChange = { newValue ->
            val span = valueRange.endInclusive - valueRange.start
            val fraction = if (span > 0f) ((newValue - valueRange.start) / span).coerceIn(0f, 1f) else 0f
            val x = thumbWidth.intValue / 2f + fraction * (width.intValue - thumbWidth.intValue)
            onValueChange(newValue, Offset(x, height.intValue / 2f))
        },
        modifier = modifier.onSizeChanged {
            width.intValue = it.width
            height.intValue = it.height
        },
        valueRange = valueRange,
        thumb = { Box(Modifier.onSizeChanged { thumbWidth.intValue = it.width }) { thumb() } },
        track = { state ->
            val shape = RoundedCornerShape(50)
            Box(
                Modifier.fillMaxWidth().height(trackHeight).clip(shape).background(colors.inactiveTrackColor.brush),
                contentAlignment = Alignment.CenterStart,
            ) {
                Box(
                    Modifier.fillMaxWidth(state.coercedValueAsFraction).height(trackHeight)
                        .background(colors.activeTrackColor.brush),
                )
            }
        },
    )
}
