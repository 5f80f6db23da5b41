/*
 * Constrains a label to sit 16 dp below the plus reference and centers it horizontally under that
 * reference by linking both its start and end edges.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class PlusLabelConstraints(
    private val plusRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(plusRef.bottom, margin = 16.dp)
            start.linkTo(plusRef.start)
            end.linkTo(plusRef.end)
        }
    }
}
