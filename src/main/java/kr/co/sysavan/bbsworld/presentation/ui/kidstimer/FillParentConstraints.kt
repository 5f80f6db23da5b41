/*
 * Constraint block linking all four edges of a composable to the parent's matching edges with zero
 * margin, which centers it on both axes unless its size is set to fill.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.constraintlayout.compose.ConstrainScope

private object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
