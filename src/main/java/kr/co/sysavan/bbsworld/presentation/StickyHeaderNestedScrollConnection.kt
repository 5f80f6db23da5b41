/*
 * Moves a collapsible header in step with a scrolling body. Each scroll delta shifts
 * headerOffsetPx between minHeaderOffset and maxHeaderOffset, and the body's top padding is
 * recomputed from it. Upward drags collapse the header before the child scrolls, while downward
 * drags reopen it only after the child reports scrollState at 0. After a fling, the header snaps
 * fully open or fully closed inside the given scope.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 스크롤 계산기 클래스
 */
class StickyHeaderNestedScrollConnection(
    collapseRangePx: Float,
    private val headerOffsetPx: MutableState<Float>,
    private val bodyTopPaddingPx: MutableState<Float>,
    private val totalInitialHeaderHeightPx: Float,
    private val scrollState: ScrollState,
    private val scope: CoroutineScope,
    private val topInsetPx: Float
) : NestedScrollConnection {

    /**
     * The header offset stays in the range -collapseRangePx to 0, where 0 means fully expanded.
     */
    val minHeaderOffset = -collapseRangePx
    val maxHeaderOffset = 0f

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (available.y >= 0f) return Offset.Zero
        val oldOffset = headerOffsetPx.value
        // For example, with a collapse range of 120, an offset of -100 and available -50, the new
        // offset is -120, so only -20 is consumed and the child receives the remaining -30.
        val newOffset = (available.y + oldOffset).coerceIn(minHeaderOffset, maxHeaderOffset)
        headerOffsetPx.value = newOffset
        // Padding follows the header, so with an initial height of 200 and an offset of -50 the
        // body starts 150 down.
        bodyTopPaddingPx.value = totalInitialHeaderHeightPx + headerOffsetPx.value
        return Offset(0f, newOffset - oldOffset)
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // Only leftover downward scroll, once the body is already at its top, reopens the header.
        if (available.y > 0f && scrollState.value == 0) {
            val oldOffset = headerOffsetPx.value
            val newOffset = (available.y + oldOffset).coerceAtMost(maxHeaderOffset)
            headerOffsetPx.value = newOffset
            bodyTopPaddingPx.value = totalInitialHeaderHeightPx + headerOffsetPx.value
            return Offset(0f, newOffset - oldOffset)
        }
        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        return Velocity.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // The sign of the remaining fling velocity picks the snap direction, and returning
        // available consumes all of it.
        if (available.y > 0f && headerOffsetPx.value < maxHeaderOffset) {
            scope.launch {
                headerOffsetPx.value = maxHeaderOffset
                bodyTopPaddingPx.value = totalInitialHeaderHeightPx
            }
            return available
        }

        if (available.y < 0f && headerOffsetPx.value > minHeaderOffset) {
            scope.launch {
                headerOffsetPx.value = minHeaderOffset
                // The collapsed padding uses topInsetPx rather than the initial height plus
                // minHeaderOffset.
                bodyTopPaddingPx.value = topInsetPx
            }
            return available
        }

        return Velocity.Zero
    }
}
