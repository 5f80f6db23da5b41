/*
 * Constraint block pinning a composable to the parent's top-end corner, 10dp below the top and
 * 14dp in from the end.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object IntroLowerEndConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, 10.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, 14.dp)
    }
}
