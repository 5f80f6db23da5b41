/*
 * Applies the same zero-margin four-edge parent linking as the sibling fill constraint, centering
 * the composable on both axes, but is private to this file.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.constraintlayout.compose.ConstrainScope

private object FillParentConstraintsOther : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
