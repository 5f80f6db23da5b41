/*
 * Places a label 12 dp to the right of the slider reference's end edge and centers it vertically
 * on the slider by linking its top and bottom to the slider's.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ValueLabelConstraints(
    private val sliderRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(sliderRef.top)
            bottom.linkTo(sliderRef.bottom)
            start.linkTo(sliderRef.end, margin = 12.dp)
        }
    }
}
