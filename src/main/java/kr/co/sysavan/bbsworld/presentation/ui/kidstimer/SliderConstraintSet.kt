/*
 * Places a composable before sliderRef's start edge with a 12dp gap, and ties its top and bottom
 * to sliderRef's so it sits vertically centered beside that reference.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SliderConstraintSet(
    private val sliderRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        bottom.linkTo(sliderRef.bottom)
        end.linkTo(sliderRef.start, 12.dp)
        top.linkTo(sliderRef.top)
    }
}
