/*
 * Places an item between the checkbox and the read-more box, 7 dp from each, vertically centered
 * in the parent.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ReadMoreConstraints(
    private val checkboxRef: ConstrainedLayoutReference,
    private val readMoreBoxRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        with(p1) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(checkboxRef.end, margin = 7.dp)
            end.linkTo(readMoreBoxRef.start, margin = 7.dp)
            // The width fills the gap: a checkbox ending at x=50 and a read-more box starting at
            // x=200 give 200-7-(50+7) = 136 dp.
            width = Dimension.fillToConstraints
        }
    }
}
