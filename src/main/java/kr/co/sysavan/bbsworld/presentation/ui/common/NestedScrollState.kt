/*
 * Holds Compose-observable scroll state for a collapsible header: its offset, the last scroll
 * direction and two boolean flags. A Saver keeps only the offset and direction across recreation,
 * so both flags start false again after a restore.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.Saver

class NestedScrollState(initialOffset: Float = 0f, initialDirection: ScrollDirection = ScrollDirection.None) {
    var collapsibleHeaderOffset by mutableFloatStateOf(initialOffset)

    var scrollDirection by mutableStateOf(initialDirection)

    // Set by the home screen as its pager changes page.
    var topBarScrolled by mutableStateOf(false)
    var isExpandedHime by mutableStateOf(false)
    /**
     * Expanded means exactly zero offset, which expandTopBar sets; any nonzero offset, such as
     * -40f, counts as not expanded.
     */
    val isTopBarExpanded: Boolean get() = collapsibleHeaderOffset == 0f
    fun expandTopBar() { collapsibleHeaderOffset = 0f }

    companion object {
        /**
         * Direction is saved by its enum name and read back with valueOf; an offset that is not a
         * Float falls back to 0f.
         */
        val Saver: Saver<NestedScrollState, List<Any>> = Saver(
            save = { listOf(it.collapsibleHeaderOffset, it.scrollDirection.name) },
            restore = {
                val offset = (it[0] as? Float) ?: 0f
                val prevScrollDirection = ScrollDirection.valueOf(it[1] as String)

                NestedScrollState(offset, prevScrollDirection)
            }
        )
    }
}
