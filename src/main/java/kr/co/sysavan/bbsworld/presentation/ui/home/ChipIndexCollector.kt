/*
 * Turns each emitted category id into a chip scroll, without blocking the upstream flow.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 섹션 인덱스 → chip 가로 스크롤 위치 동기화 collector.
 * 해당 카테고리 chip이 edgePadding 위치에 오도록 스크롤.
 */
class ChipIndexCollector(
    private val categories: List<Triple<Int, String, String>>,
    private val coroutineScope: CoroutineScope,
    private val categoryChipsListState: LazyListState,
    private val density: Density,
    private val lazyListState: LazyListState,
    private val edgePadding: Dp,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Converts the id to its position in categories; an id that is not present yields -1,
        // which scrollChipToCategory skips.
        val curIndex = categories.indexOfFirst { it.first == value }
        // Launching separately lets emit return at once, so a slow scroll animation never delays
        // the next emitted id.
        coroutineScope.launch {
            scrollChipToCategory(
                categoryIndex = curIndex,
                categoryChipsListState = categoryChipsListState,
                density = density,
                lazyListState = lazyListState,
                edgePadding = edgePadding
            )
        }
    }
}
