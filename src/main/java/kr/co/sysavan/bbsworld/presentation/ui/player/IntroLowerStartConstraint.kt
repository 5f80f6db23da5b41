/*
 * Constraint block pinning a composable to the parent's top-start corner, 10dp below the top and
 * 14dp in from the start.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object IntroLowerStartConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, 10.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, 14.dp)
    }
}
