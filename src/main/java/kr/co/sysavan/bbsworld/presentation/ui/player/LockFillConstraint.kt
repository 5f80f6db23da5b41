/*
 * Constraint block linking start, end, top and bottom to the parent's matching edges with no
 * margins, centering the composable both ways.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.constraintlayout.compose.ConstrainScope

internal object LockFillConstraint : (ConstrainScope) -> Unit {

    override fun invoke(it: ConstrainScope) = with(it) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
}
