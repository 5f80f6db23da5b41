package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class SliderThumbOffset(
    private val time: State<Long>,
    private val sliderWidthPx: MutableIntState,
    private val thumbWidthPx: MutableIntState
) : (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset =
        with(density) {
            // 내부적으로 1~60분을 0f~1f로 매핑
            val sliderValue = 1f
            // Example: slider 300px, thumb 30px, time 60 gives thumbX 270 and offsetX 135; time 1
            // gives -135, so the thumb shifts from the centered position.
            val normalized =
                (time.value.toFloat() - sliderValue) / 59f

            // 썸의 중심이 위치해야 하는 x 좌표 계산
            // (전체 슬라이더 너비 - 썸의 너비) * (현재 값의 비율)
            val thumbX = (normalized * (sliderWidthPx.intValue - thumbWidthPx.intValue)).toInt()

            // offset은 컴포저블의 좌측 상단을 기준으로 하므로,
            // (썸의 시작 x좌표) - (부모 캔버스의 중앙 x좌표) = 자식 썸의 중앙 x좌표
            // 이것을 IntOffset으로 반환
            val offsetX = thumbX - sliderWidthPx.intValue / 2 + thumbWidthPx.intValue / 2

            IntOffset(offsetX, 0)
        }
}
