/*
 * Stateless singleton that pins an element to the parent's end edge and centers it vertically.
 * With no start link, its size is left to its own modifiers.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.constraintlayout.compose.ConstrainScope

/*
* top: parent.top
* bottom: parent.bottom
* end: parent.end
* */

object OpenButtonConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
