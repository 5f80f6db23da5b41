package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.min

/**
 * AUTO wraps the content; FILL takes the parent's full width or height.
 */
enum class ButtonWidthMode {
    AUTO, FILL
}

enum class ButtonHeightMode {
    AUTO, FILL
}

/**
 * A sweep of 360 × progress means 1 draws a full disc. The default start of -90 puts zero at 12
 * o'clock.
 */
@Composable
fun PieProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    progressColor: Color = Color.DarkGray,
    backgroundColor: Color = Color.LightGray,
    borderColor: Color = Color.Black,
    strokeWidth: Dp = 2.dp,
    startAngle: Float = -90f
) {
    // The value starts at the first target, so it only animates later changes of progress, over
    // 500 ms.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(500),
        label = "ProgressAnimation"
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.matchParentSize()) {
            val diameterPx = min(size.width, size.height)
            val strokeWidthPx = strokeWidth.toPx()
            // The stroke is centred on the circle's edge, so the diameter shrinks by one stroke
            // width to keep it inside the canvas. For example, a 28dp box with a 2dp stroke gives
            // a 26dp circle (radius 13), and the outer edge reaches exactly 14.
            val drawDiameter = diameterPx - strokeWidthPx
            val radius = drawDiameter / 2f
            // This centres the arc's square in a canvas that may not be square, so the pie lines
            // up with `center`, which the two circles use.
            val topLeft = Offset(
                (size.width - drawDiameter) / 2f,
                (size.height - drawDiameter) / 2f
            )

            // 배경
            drawCircle(
                color = backgroundColor,
                radius = radius,
                center = center
            )

            // Pie 영역
            drawArc(
                color = progressColor,
                startAngle = startAngle,
                sweepAngle = 360f * animatedProgress,
                useCenter = true,
                topLeft = topLeft,
                size = Size(drawDiameter, drawDiameter),
                style = Fill
            )

            // 바깥 테두리
            drawCircle(
                color = borderColor,
                radius = radius,
                center = center,
                style = Stroke(width = strokeWidthPx)
            )
        }
    }
}

@Composable
fun ButtonWithState(
    text: String? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    buttonWidthMode: ButtonWidthMode = ButtonWidthMode.AUTO,
    buttonHeightMode: ButtonHeightMode = ButtonHeightMode.AUTO,
    onClick: () -> Unit
) {
    // While loading, the button is disabled, so onClick cannot fire.
    Button(
        modifier = Modifier
            .then(
                if (buttonWidthMode == ButtonWidthMode.FILL)
                    Modifier.fillMaxWidth()
                else
                    Modifier.wrapContentWidth()
            )
            .then(
                if (buttonHeightMode == ButtonHeightMode.FILL)
                    Modifier.fillMaxHeight()
                else
                    Modifier.wrapContentHeight()
            ),
        enabled = enabled && !loading,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        onClick = onClick,
    ) {
        // Loading wins over text. If text is null and loading is false, the button is empty.
        when {
            loading -> PieProgressIndicator(
                progress = 1f,
                modifier = Modifier.size(28.dp),
                progressColor = Color.Green,
                backgroundColor = Color.White,
                borderColor = Color.Green,
            )

            text != null -> Text(text = text, fontSize = 16.sp)
        }
    }
}
