package kr.co.sysavan.bbsworld.presentation.ui.home

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ui.homecontainer.HomeContainerScreenState
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import kr.co.sysavan.bbsworld.presentation.util.WebLogger
import kr.co.sysavan.pinkfongid.membership.MembershipManager
import timber.log.Timber

private fun onHomeParentClick(
    localContext: Context,
    controller: NavController,
) {
    WebLogger.clickBtn("home_parent")
    // The first callback opens the parent screen. The second does nothing.
    MembershipManager.showKidsLock(localContext, { Navigator.navigate(controller, "parent") }, {})
}

/**
 * Opens the parent screen once the kids lock has been passed.
 */
private fun openParentWithKidsLock(
    localContext: Context,
    controller: NavController,
) {
    MembershipManager.showKidsLock(localContext, { Navigator.navigate(controller, "parent") }, {})
}

@Composable
fun HomeCategoryChips(
    showHeader: Boolean,
    state: HomeContainerScreenState,
    categoryChipsListState: LazyListState,
    lazyListState: LazyListState,
    screenType: ScreenType,
    edgePadding: Dp,
    progressColor: Int,
) {
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    var isChipClick by remember { mutableStateOf(false) }
    // Skips SINGLE_BANNER items and items with no header title. The first value keeps the
    // container index, so chip positions can differ from list indices.
    val categories =
        state.homeContainerList.mapIndexedNotNull { index, item ->
            if (item.viewType != "SINGLE_BANNER" &&
                item.floatingHeader.title.isNotEmpty()
            ) {
                Triple(
                    index,
                    item.floatingHeader.title,
                    item.floatingHeader.icon,
                )
            } else {
                null
            }
        }
    // Starts at container index 1 and survives recreation.
    var selectedCategoryIndex by rememberSaveable {
        mutableIntStateOf(
            1,
        )
    }

    // Follows the content list's scroll position and updates the selected category
    LaunchedEffect(lazyListState) {
        // snapshotFlow emits only when the triple changes, including when scrolling starts or
        // stops.
        snapshotFlow {
            Triple(
                lazyListState.firstVisibleItemIndex,
                !lazyListState.canScrollForward && lazyListState.layoutInfo.totalItemsCount > 0,
                lazyListState.isScrollInProgress,
            )
        }.collect { (index, hasScrolledToEnd, scrollInProgress) ->
            val newIndex =
                when {
                    // Maps the first visible list item to a selection: 0 stays 0, reaching the end
                    // picks the last chip, 1 uses the chip whose container index is 1 (or is
                    // dropped if none has it), and any other index n gives n - 1, e.g. 5 gives 4.
                    index == 0 -> {
                        0
                    }

                    // The end test needs totalItemsCount > 0, so an empty list is not treated as
                    // scrolled to the end.
                    hasScrolledToEnd -> {
                        categories.lastIndex
                    }

                    index == 1 -> {
                        categories
                            .indexOfFirst { it.first == 1 }
                            .takeIf { it != -1 } ?: return@collect
                    }

                    else -> {
                        index - 1
                    }
                }
            // While isChipClick is true, scroll changes are only logged, so list scrolling cannot
            // overwrite the selection a chip has set.
            if (!isChipClick) {
                Timber.d("=-=> 선택 -> scrllIndex: $index, newIndex: $newIndex, categories: ${categories.indexOfFirst { it.first == selectedCategoryIndex }}, selected(react): $selectedCategoryIndex")
                selectedCategoryIndex = newIndex
            } else {
                Timber.d("=-=> 보류 -> scrllIndex: $index, newIndex: $newIndex, categories: ${categories.indexOfFirst { it.first == selectedCategoryIndex }}, selected(react): $selectedCategoryIndex")
            }
        }
    }

    // Scrolls the chip row and the content list to the selected category
    LaunchedEffect(selectedCategoryIndex) {
        snapshotFlow { selectedCategoryIndex }
            .collect { index ->
                val categoryPosition = categories.indexOfFirst { it.first == index }.takeIf { it != -1 } ?: return@collect
                Timber.d("=-=> 카테고리 선택: $index, 카테고리 위치: $categoryPosition, 전체 카테고리 목록: ${categories.map { it.second }}")
                // The animations run in a separate coroutine so the collector is not held up while
                // they play.
                scope.launch {
                    categoryChipsListState.animateScrollToItem(index = categoryPosition)
                    // The chip row scroll finishes before this offset is read. The offset is
                    // negated so that many pixels stay before the target item, e.g. edgePadding
                    // 16dp at density 2 adds 32px.
                    val scrollOffset = calculateScrollOffset(categoryChipsListState, density, categoryPosition) + with(density) { edgePadding.roundToPx() }
                    lazyListState.animateScrollToItem(index = index, scrollOffset = -scrollOffset)
                }
            }
    }

    LazyRow(
        modifier = Modifier.fillMaxSize(),
        state = categoryChipsListState,
        horizontalArrangement =
            Arrangement.spacedBy(
                when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 8.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 12.dp
                },
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        categories.forEachIndexed { index, category ->
            val isSelected = categories[index].first == selectedCategoryIndex

            item {
                val (id, title, icon) = category
                CategoryChipItem(
                    index = index,
                    edgePadding = edgePadding,
                    categories = categories,
                    screenType = screenType,
                    isSelected = isSelected,
                    onCelectedChanged = { isSelected -> isChipClick = isSelected },
                    selectedCategoryIndex = selectedCategoryIndex,
                    onSelectedCategoryIndexChanged = { index -> selectedCategoryIndex = index },
                    scope = scope,
                    lazyListState = lazyListState,
                    progressColor = progressColor,
                    id = id,
                    title = title,
                    icon = icon,
                    showHeader = showHeader,
                )
            }
        }
    }
}
