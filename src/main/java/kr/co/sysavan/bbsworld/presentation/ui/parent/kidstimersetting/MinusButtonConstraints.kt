package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * A set of constraint rules to align an element horizontally with the minus button and place it below.
 *
 * @param minusRef The reference to the minus button to which the element should be aligned.
 */
internal class MinusButtonConstraints(private val minusRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Start and end both link to the minus button, so the element is centered under it; a
        // wider element overhangs equally on both sides.
        constrainAs.end.linkTo(minusRef.end)
        constrainAs.start.linkTo(minusRef.start)
        // The element is placed 16dp below the minus button
        constrainAs.top.linkTo(anchor = minusRef.bottom, margin = 16.dp)
    }
}
