/*
 * Constraint block that centres a composable horizontally and pins its bottom 20 dp above the
 * parent's bottom. CustomToast uses it for the toast.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ToastBottomConstraint20 : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = 20.dp)
    }
}
