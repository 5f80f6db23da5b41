/*
 * Places a composable just before minusRef's start edge with an 8dp gap, and ties its top and
 * bottom to minusRef's so the two stay vertically aligned.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class MinusButtonConstraintSet(
    private val minusRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        bottom.linkTo(minusRef.bottom)
        end.linkTo(minusRef.start, 8.dp)
        top.linkTo(minusRef.top)
    }
}
