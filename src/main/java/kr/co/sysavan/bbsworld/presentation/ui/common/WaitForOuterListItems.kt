package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

/**
 * 외부 LazyListState 에 최소 1개 이상 아이템이 올라올 때까지 suspend.
 */
suspend fun LazyListState.waitForOuterListItems(): Int =
    snapshotFlow { layoutInfo.totalItemsCount }
        .first(::outerListHasItems)
