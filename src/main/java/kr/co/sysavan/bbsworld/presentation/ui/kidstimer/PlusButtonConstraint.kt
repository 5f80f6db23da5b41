/*
 * Places a composable 8 dp to the right of the given reference. It is vertically centred on that
 * reference because its top and bottom both link to the reference's edges.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class PlusButtonConstraint(
    private val plusRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(plusRef.top)
            bottom.linkTo(plusRef.bottom)
            this.start.linkTo(plusRef.end, margin = 8.dp)
        }
    }
}
