package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * 시머 렌더링 시 LazyColumn 아이템으로 세로 여백을 주는 함수
 *
 * @param searchDescriptionBottomSpace 여백 크기
 */
@Composable
fun LazyItemScope.ShimmerSpacerItem(searchDescriptionBottomSpace: Dp) {
    // Full-width spacer whose height is the given value, so it only adds a vertical gap between
    // shimmer items.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(searchDescriptionBottomSpace)
    )
}
