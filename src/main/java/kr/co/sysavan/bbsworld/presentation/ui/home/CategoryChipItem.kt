/*
 * Draws one category chip as an item of a horizontal lazy list and launches selectAndScrollChip on
 * the given coroutine scope when the chip is tapped. Its height, corner radius, label and icon
 * size all follow the screen type. The label comes from ChipLabelContent, and ChipIconContent adds
 * an icon only while the chip is selected. The chip keeps no state of its own: selection, the
 * selected container index, the list state and the chip-click flag arrive from the caller and go
 * unchanged to the suspend call.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kr.co.sysavan.bbsworld.domain.ScreenType

/**
 * The item's second value becomes the label and its third value the icon source; its first value
 * is not read here.
 */
@Composable
internal fun LazyItemScope.CategoryChipItem(
    index: Int,
    categories: List<Triple<Int, String, String>>,
    screenType: ScreenType,
    item: Triple<Int, String, String>,
    currentSelectedHomeContainerIndex: MutableIntState,
    lazyListState: LazyListState,
    collapsibleHeaderOffset: Int,
    isChipClick: MutableState<Boolean>,
    edgePadding: Dp,
    coroutineScope: CoroutineScope,
    enabled: Boolean,
    isSelected: Boolean
) {
    // Only the first chip gets start padding and only the last gets end padding, which insets the
    // row's two ends. A single category (size 1) gets both, because index 0 is also the last
    // index.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(
                start = if (index == 0) edgePadding else 0.dp,
                end = if (index == categories.size - 1) edgePadding else 0.dp
            )
    ) {
        FilterChip(
            modifier = Modifier
                .wrapContentWidth()
                .height(
                    when (screenType) {
                        // Because this when is used as a value, it must cover every ScreenType;
                        // adding a new screen type stops compilation here until it gets a height.
                        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 40.dp
                        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 64.dp
                    }
                ),
            selected = isSelected,
            onClick = {
                if (enabled) {
                    // When enabled is false, a tap does nothing, though the chip still shows as
                    // selected. Each tap starts its own coroutine, so quick repeated taps can
                    // overlap.
                    coroutineScope.launch {
                        // The shared state is passed through, so its effects show up outside this
                        // chip.
                        selectAndScrollChip(categories, index, lazyListState, collapsibleHeaderOffset, isChipClick, currentSelectedHomeContainerIndex)
                    }
                }
            },
            label = {
                ChipLabelContent(
                    item = item,
                    screenType = screenType,
                    isSelected = isSelected
                )
            },
            leadingIcon = {
                ChipIconContent(
                    isSelected = isSelected,
                    item = item,
                    screenType = screenType
                )
            },
            shape = RoundedCornerShape(
                when (screenType) {
                    // The corner radius grows with the chip height: 12 dp at 40 dp tall, 18 dp at
                    // 64 dp tall.
                    ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 12.dp
                    ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 18.dp
                }
            ),
            colors = FilterChipDefaults.filterChipColors(
                containerColor = Color(0x28FAFAFA),
                selectedContainerColor = Color(0xFFFAFAFA)
            ),
            border = null
        )
    }
}
