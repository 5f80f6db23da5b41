/*
 * Constraint block placing a composable 26 dp from the parent's start, centred vertically by
 * linking both top and bottom. CustomToast uses it for the icon.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ToastStartConstraint26 : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 26.dp)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
