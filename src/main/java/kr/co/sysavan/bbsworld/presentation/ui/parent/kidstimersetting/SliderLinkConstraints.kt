package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * A set of constraint rules to align an element's top and bottom with a specified
 * Slider reference and place its end 12dp before the Slider's start.
 *
 * @param sliderRef The reference to the Slider component to align with.
 */
internal class SliderLinkConstraints(private val sliderRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    /**
     * There is no start link, so the element's end sits 12dp before the slider's start whatever
     * its width.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        // Top and bottom both link to the slider, so the element is centered vertically on it.
        constrainAs.bottom.linkTo(sliderRef.bottom)
        constrainAs.end.linkTo(sliderRef.start, margin = 12.dp)
        constrainAs.top.linkTo(sliderRef.top)
    }
}
