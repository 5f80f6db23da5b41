package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Dp
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ui.homecontainer.HomeContainerScreenState

// Collapsible header of the home container screen: lays out the category chips
// inside a centred box whose height and alpha follow the collapse state.
@Composable
fun HomeContainerCollapsibleHeader(
    state: HomeContainerScreenState,
    categoryChipsListState: LazyListState,
    lazyListState: LazyListState,
    screenType: ScreenType,
    isCategoryChipsSnapEnabled: Boolean,
    headerAlpha: Float,
    headerHeight: Dp,
    listTopPadding: Dp,
    pressTraceId: Int,
) {
    // The fixed height ignores the chips' own size, and alpha fades all the chips together as one.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(headerHeight)
            .alpha(headerAlpha),
        contentAlignment = Alignment.Center,
    ) {
        // Arguments are positional, and categoryChipsListState and lazyListState are both
        // LazyListState, so swapping them still compiles but drives the wrong list; keep this
        // order in step with HomeCategoryChips' parameters.
        HomeCategoryChips(
            isCategoryChipsSnapEnabled,
            state,
            categoryChipsListState,
            lazyListState,
            screenType,
            listTopPadding,
            pressTraceId,
        )
    }
}
