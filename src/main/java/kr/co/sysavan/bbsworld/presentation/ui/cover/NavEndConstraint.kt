/*
 * Stretches an item from the parent's start to 5.5 dp before the start of the item behind navRef,
 * vertically centered in the parent.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class NavEndConstraint(
    private val navRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        with(p1) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(navRef.start, margin = 5.5.dp)
            // The width becomes the space between the parent's start and navRef's start, less 5.5
            // dp, rather than the content's own width.
            width = Dimension.fillToConstraints
        }
    }
}
