/*
 * Links start, end, top and bottom to the parent with no margins, the same constraints that
 * LockFillConstraint applies.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.constraintlayout.compose.ConstrainScope

internal object LockFillConstraintAlt : (ConstrainScope) -> Unit {

    override fun invoke(it: ConstrainScope) = with(it) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
}
