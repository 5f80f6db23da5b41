/*
 * Puts a composable 12 dp past the slider's end and centres it vertically on the slider by linking
 * its top and bottom to the slider's edges. The explicit 0 dp top margin adds no offset.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SliderPositionConstraint(
    private val sliderRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(sliderRef.bottom)
            this.start.linkTo(sliderRef.end, margin = 12.dp)
            top.linkTo(sliderRef.top, margin = 0.dp)
        }
    }
}
