/*
 * Pins an element to the parent's top edge and centers it horizontally over the slider reference
 * by linking its start and end to the slider's.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SliderConstraints(private val sliderRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            start.linkTo(sliderRef.start)
            end.linkTo(sliderRef.end)
        }
    }
}
