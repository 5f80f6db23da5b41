/*
 * Constraint block that pins a composable to its parent's top-end corner with smaller margins, 14
 * dp from the end and 10 dp from the top.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object EndTopSmallConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 14.dp)
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 10.dp)
    }
}
