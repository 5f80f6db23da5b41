/*
 * Centres a composable in its parent. The 11 dp bottom margin raises it above the true centre by
 * only 5.5 dp.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ParentBottomMarginMediumConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom, margin = 11.dp)
            end.linkTo(parent.end)
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }
    }
}
