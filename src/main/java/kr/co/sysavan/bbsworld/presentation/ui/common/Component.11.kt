package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.Orientation
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable

@Composable
fun ContentCategoryChips(
    screenType: ScreenType,
    enable: Boolean,
    pagerState: PagerState,
    orientation: Orientation,
    contentTypeList: List<String>,
    onItemSelected: (String) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()

    val modifier = Modifier
        .wrapContentSize()
    val arrangement = when(screenType) {
        ScreenType.REGULAR_LANDSCAPE -> Arrangement.spacedBy(12.dp)
        ScreenType.REGULAR_PORTRAIT -> Arrangement.spacedBy(8.dp)
        ScreenType.EXPAND_LANDSCAPE -> Arrangement.spacedBy(18.dp)
        ScreenType.EXPAND_PORTRAIT -> Arrangement.spacedBy(12.dp)
    }

    Row (
        modifier = modifier,
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.Top
    ) {
        // Keying by item ties each chip's remembered interaction source to its value rather than
        // its position, so reordering the list keeps state with the right chip.
        contentTypeList.forEachIndexed { i, item ->
            key(item) {
                // Selection follows the pager rather than taps, so list order must match page
                // order.
                val selected = pagerState.currentPage == i
                // For item "Video" and orientation name "PORTRAIT" this gives
                // "content_type_btn_video_portrait_press.json".
                val defaultLottie = "content_type_btn_${item.lowercase()}_${orientation.name.lowercase()}_press.json"
                val backLottie = "content_type_btn_${item.lowercase()}_${orientation.name.lowercase()}.json"
                // Only the first chip is wider; heights depend on screen type alone.
                val w = if (i == 0) when(screenType) {
                    ScreenType.REGULAR_LANDSCAPE -> 102.dp
                    ScreenType.REGULAR_PORTRAIT -> 102.dp
                    ScreenType.EXPAND_LANDSCAPE -> 153.dp
                    ScreenType.EXPAND_PORTRAIT -> 153.dp
                } else when(screenType) {
                    ScreenType.REGULAR_LANDSCAPE -> 76.dp
                    ScreenType.REGULAR_PORTRAIT -> 64.dp
                    ScreenType.EXPAND_LANDSCAPE -> 114.dp
                    ScreenType.EXPAND_PORTRAIT -> 96.dp
                }
                val h = if (i == 0) when(screenType) {
                    ScreenType.REGULAR_LANDSCAPE -> 48.dp
                    ScreenType.REGULAR_PORTRAIT -> 52.dp
                    ScreenType.EXPAND_LANDSCAPE -> 72.dp
                    ScreenType.EXPAND_PORTRAIT -> 78.dp
                } else when(screenType) {
                    ScreenType.REGULAR_LANDSCAPE -> 48.dp
                    ScreenType.REGULAR_PORTRAIT -> 52.dp
                    ScreenType.EXPAND_LANDSCAPE -> 72.dp
                    ScreenType.EXPAND_PORTRAIT -> 78.dp
                }
                val interactionSource = remember { MutableInteractionSource() }
                val chipModifier = Modifier
                    .size(
                        width = w,
                        height = h
                    )
                    .debounceClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        debounceTime = 500L
                    ) {
                        // When disabled, a tap is still taken and debounced but does nothing.
                        if (enable) {
                            // The scope leaves with this composable, which cancels an unfinished
                            // page animation.
                            coroutineScope.launch {
                                // The callback runs before the scroll animation starts, not after
                                // it ends.
                                onItemSelected(item)
                                pagerState.animateScrollToPage(i)
                            }
                        }
                    }
                // Each chip's animation switches state as the current page moves onto or off its
                // index.
                SeamlessSwitchLottieAnimation(
                    switch = selected,
                    defaultLottie = defaultLottie,
                    backLottie = backLottie,
                    modifier = chipModifier
                )
            }
        }
    }
}
