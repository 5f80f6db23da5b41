package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first

/**
 * The collapsible-header flag is read once, when this is called, so later changes start no new
 * jobs. Every job is launched in the receiver scope and outlives this call.
 */
suspend fun CoroutineScope.launchNestedScrollJobs(
    headerBackgroundImage: String,
    categoryChipsListState: LazyListState,
    currentInnerLazyListState: LazyListState,
    hasCollapsibleHeaderState: State<Boolean>,
    currentOuterLazyListState: LazyListState,
    nestedState: NestedScrollState
) {
    // 카테고리 칩 리스트 동기화
    launch { categoryChipsListState.scrollCategoryChipsToStart() }

    // 내부 리스트 동기화
    launch { currentInnerLazyListState.scrollInnerListToStart() }

    // 접히는 헤더가 있을 때만 헤더/외부 리스트 동기화
    if (hasCollapsibleHeaderState.value) {
        // 헤더 배경 이미지가 있으면 외부 리스트 스크롤에 맞춰 헤더를 처리합니다.
        if (headerBackgroundImage.isNotEmpty()) {
            launch { currentOuterLazyListState.scrollOuterListToStart(nestedState) }
        } 
        // 배경 이미지가 없으면 헤더 오프셋을 0으로 되돌리고 외부 리스트를 맨 위로 스크롤합니다.
        else {
            launch {
                // Starts from the current offset, so the header eases back to 0 over 500 ms from
                // wherever it stopped.
                Animatable(nestedState.collapsibleHeaderOffset).animateTo(
                    targetValue = 0f,
                    animationSpec = tween(
                        durationMillis = 500
                    ),
                ) {
                    nestedState.collapsibleHeaderOffset = value
                }
            }
            launch {
                // 항목이 채워질 때까지 최대 1초 대기
                val isLoaded = withTimeoutOrNull(timeMillis = 1000L) {
                    // The count stays 0 until items are laid out, so an earlier scroll would have
                    // nothing to reach.
                    snapshotFlow { currentOuterLazyListState.layoutInfo.totalItemsCount }
                        .first { it > 0 }
                }
                // A null result means no items appeared within 1 second, so the scroll is skipped.
                if (isLoaded == null) return@launch
                currentOuterLazyListState.animateScrollToItem(0)
            }
        }
    }
}
