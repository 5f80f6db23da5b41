/*
 * Jumps the given lazy list to its first item at zero offset, instantly and without animation.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.lazy.LazyListState

internal class HomeScreenScrollInnerListToTop(
    private val innerLazyListState: LazyListState,
) {
    suspend operator fun invoke() = innerLazyListState.scrollToItem(index = 0, scrollOffset = 0)
}
