/*
 * Constraint block pinning a composable to the parent's top-end corner, with a 25dp top margin and
 * a 20dp end margin.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object IntroTopEndConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, 25.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, 20.dp)
    }
}
