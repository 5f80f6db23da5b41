/*
 * Moves a shared header offset between a minimum and a maximum on each pre-scroll delta and
 * records the scroll direction in NestedScrollState. For upward drags the outer LazyListState gets
 * the delta before the child scrolls, and for leftover downward drags it gets the delta after.
 * When the delegate reports no collapsible header, nothing is consumed.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

class BaseNestedScrollConnection constructor(
    private val nestedState: NestedScrollState,
    private val collapsibleHeaderMinScrollOffsetPx: Float,
    private val currentOuterLazyListState: LazyListState,
    private val collapsibleHeaderMaxScrollOffsetPx: Float,
    private val hasCollapsibleHeaderDelegate: State<Boolean>
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (!hasCollapsibleHeaderDelegate.value) return Offset.Zero
        val dy = available.y
        // A zero dy leaves the last recorded direction unchanged.
        if (dy < 0) {
            nestedState.scrollDirection = ScrollDirection.Up
        } else if (dy > 0) {
            nestedState.scrollDirection = ScrollDirection.Down
        }
        if (dy < 0) {
            // Collapse the header, clamped at the minimum offset
            val newOffset = nestedState.collapsibleHeaderOffset + dy
            // Example: offset -50, min -200 and dy -30 give -80, which is kept; dy -180 would give
            // -230, so the offset is clamped to -200.
            if (newOffset > collapsibleHeaderMinScrollOffsetPx) {
                nestedState.collapsibleHeaderOffset += dy
            } else {
                nestedState.collapsibleHeaderOffset = collapsibleHeaderMinScrollOffsetPx
            }
            // While the outer list is at its first item, it consumes the scroll first
            if (currentOuterLazyListState.firstVisibleItemIndex == 0) {
                // The header offset has already been updated here. The negated delta scrolls the
                // list forward, and its consumed amount is negated back so the reported
                // consumption has the same sign as dy.
                return Offset(0f, -currentOuterLazyListState.dispatchRawDelta(-dy))
            }
        }
        if (dy > 0) {
            // Expand the header, clamped at the maximum offset
            val newOffset = nestedState.collapsibleHeaderOffset + dy
            if (newOffset < collapsibleHeaderMaxScrollOffsetPx) {
                nestedState.collapsibleHeaderOffset += dy
            } else {
                nestedState.collapsibleHeaderOffset = collapsibleHeaderMaxScrollOffsetPx
            }
        }
        return Offset.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        if (!hasCollapsibleHeaderDelegate.value) return Offset.Zero
        val dy = available.y
        if (dy > 0) {
            // Only positive leftover goes to the outer list, and whatever it cannot consume stays
            // available further up the chain.
            return Offset(0f, -currentOuterLazyListState.dispatchRawDelta(-dy))
        }
        return Offset.Zero
    }
}
