/*
 * Constraint block that pins a composable to its parent's top-end corner, 21 dp from the end and
 * 15 dp from the top.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object EndTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 21.dp)
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 15.dp)
    }
}
