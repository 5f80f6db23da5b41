/*
 * Pins a composable to the parent's top and centres it horizontally over the slider. This works
 * because its start and end link to the slider's own start and end.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SliderAlignmentConstraint(
    private val sliderRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            this.end.linkTo(sliderRef.end)
            top.linkTo(parent.top)
            this.start.linkTo(sliderRef.start)
        }
    }
}
