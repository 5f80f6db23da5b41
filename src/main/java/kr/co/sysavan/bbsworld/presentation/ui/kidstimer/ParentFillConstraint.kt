/*
 * Stretches a composable across its parent's full width and centres it vertically.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ParentFillConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            // Without fillToConstraints, the start and end links would only centre the item at its
            // own width. Height stays unset, so it keeps its content height.
            width = Dimension.fillToConstraints
        }
    }
}
