package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

/**
 * 카테고리 칩 LazyList 에 최소 1개 이상 아이템이 올라올 때까지 suspend.
 */
suspend fun LazyListState.waitForCategoryChipsItems(): Int =
    snapshotFlow { layoutInfo.totalItemsCount }
        .first { it > 0 }
