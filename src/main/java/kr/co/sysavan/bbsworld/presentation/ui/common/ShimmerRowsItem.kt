package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kr.co.sysavan.bbsworld.domain.ScreenType

/**
 * 시머 렌더링 시 LazyColumn 아이템을 구성하는 함수
 *
 * @param contentListSize 콘텐츠 전체 목록의 개수
 * @param columns 한 화면 혹은 Row당 columns의 개수
 * @param rows 콘텐츠를 감싸고 있는 parent row의 개수
 * @param scaleFactor 상태에 따른 콘텐츠의 비율
 * @param verticalItemSpace 아이템 간의 세로 여백
 * @param screenType 화면 방향에 따른 Type 정의
 */
@Composable
fun LazyItemScope.ShimmerRowsItem(
    rows: Int,
    verticalItemSpace: Dp,
    columns: Int,
    screenType: ScreenType,
    scaleFactor: Float,
    contentListSize: Int
) {
    // Gap between columns. Regular portrait screens have none, so cells there sit edge to edge.
    val horizontalItemSpace = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE -> 16.dp // 컬럼 간 간격
        ScreenType.REGULAR_PORTRAIT -> 0.dp
        ScreenType.EXPAND_LANDSCAPE -> 24.dp // 컬럼 간 간격
        ScreenType.EXPAND_PORTRAIT -> 24.dp // 컬럼 간 간격
    }

    // Each row is one Box, and its bottom padding separates it from the next row.
    for (i in 0 until rows) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = verticalItemSpace),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                for (j in 0 until columns) {
                    // % binds before +, and j is always below columns, so index is i * columns +
                    // j. Row 1, column 2 of 3 columns gives 5.
                    val index = i * columns + j % columns
                    // This is true for every column except the first, so gaps appear only between
                    // cells.
                    if (index % columns != 0) {
                        Box(
                            modifier = Modifier
                                .width(horizontalItemSpace * scaleFactor)
                                .fillMaxHeight(),
                        )
                    }
                    // Cells past the content count render as empty placeholders, so the last row
                    // keeps its full width. With 4 items and 3 columns, indices 4 and 5 are empty.
                    if (index < contentListSize) {
                        ShimmerCommonContent(
                            screenType = screenType,
                            scale = scaleFactor,
                        )
                    } else {
                        EmptyContent(
                            screenType = screenType,
                            scaleSize = scaleFactor,
                        )
                    }
                }
            }
        }
    }
}
