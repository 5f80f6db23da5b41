/*
 * Records the page showing before an instant jump so that a caller can return to it.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

private suspend fun scrollToPage(
    pagerState: PagerState,
    index: Int,
    previousIndex: MutableIntState
) {
    // This must run before the jump, or it would store the target page.
    previousIndex.intValue = pagerState.currentPage
    pagerState.scrollToPage(index)
}
