/*
 * Constraint block anchoring a composable to the parent's top-end corner with no margins, leaving
 * start and bottom unconstrained.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.constraintlayout.compose.ConstrainScope

internal object LockTopEndConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
