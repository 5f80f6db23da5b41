/*
 * Constraint block pinning a composable to the parent's top-start corner, with a 25dp top margin
 * and an 18dp start margin.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object IntroTopStartConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, 25.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, 18.dp)
    }
}
