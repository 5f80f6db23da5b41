package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.media3.exoplayer.ExoPlayer
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.presentation.Dimensions
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.mediaQuery
import kr.co.sysavan.bbsworld.presentation.greaterThan

/**
 * 16:9 loading indicator shown in place of the video; the icon grows on
 * screens taller than the compact height.
 */
@Composable
fun VideoLoadingLayout(
    modifier: Modifier = Modifier
) {
    ConstraintLayout(
        modifier = modifier.aspectRatio(16f / 9f),
    ) {
        val loadingIcon = createRef()
        // In Compose the first size modifier wins, so 237.dp takes effect when the height query
        // matches and 158.dp is the fallback.
        Image(
            painter = rememberAsyncImagePainter(R.drawable.common_loading),
            contentDescription = null,
            modifier = Modifier
                .mediaQuery(
                    Dimensions.Height.greaterThan(Dimensions.compact),
                    Modifier.size(237.dp)
                )
                .size(158.dp)
                .constrainAs(loadingIcon) {
                    centerTo(parent)
                },
        )
    }
}

@Composable
fun LetterboxOverlay() {
    Canvas(modifier = Modifier.fillMaxSize()) {
        val canvasWidth = size.width
        val canvasHeight = size.height

        // 16:9 로 가능한 최대 크기 계산
        val videoWidth: Float
        val videoHeight: Float
        // For a 2000×900 canvas the ratio 2.22 exceeds 1.78, so the window is 1600×900 with left =
        // 200 and top = 0.
        if (canvasWidth / canvasHeight > 16f / 9f) {
            // 화면이 16:9보다 넓음 → 높이가 꽉 참
            videoHeight = canvasHeight
            videoWidth = videoHeight * (16f / 9f)
        } else {
            // 화면이 16:9보다 좁거나 같음 → 너비가 꽉 참
            videoWidth = canvasWidth
            videoHeight = videoWidth / (16f / 9f)
        }

        // 중앙 정렬 오프셋 계산
        val left = (canvasWidth - videoWidth) / 2
        val top = (canvasHeight - videoHeight) / 2

        // Clear must erase only inside this offscreen layer; drawn straight onto the canvas it
        // would punch through whatever lies beneath the overlay.
        drawContext.canvas.saveLayer(
            bounds = Rect(0f, 0f, canvasWidth, canvasHeight),
            paint = Paint()
        )
        // 전체를 검정색으로 채우기
        drawRect(color = Color.Black)

        // 16:9 영역만큼 비디오를 "clear"
        drawRect(
            color = Color.Transparent,
            topLeft = Offset(left, top),
            size = Size(videoWidth, videoHeight),
            blendMode = BlendMode.Clear
        )
        // Pairs with saveLayer and composites the cut-out layer onto the canvas.
        drawContext.canvas.restore()
    }
}

private fun playOrPause(
    exoPlayer: ExoPlayer,
    force: Boolean = false,
) {
    if (exoPlayer.isPlaying) {
        exoPlayer.pause()
    } else {
        // A finished video restarts from the beginning instead of resuming at its end.
        if (exoPlayer.currentPosition >= exoPlayer.duration) {
            exoPlayer.seekTo(0)
        }
        // With force set, a stopped player is only rewound, never started.
        if (!force) {
            exoPlayer.play()
        }
    }
}
