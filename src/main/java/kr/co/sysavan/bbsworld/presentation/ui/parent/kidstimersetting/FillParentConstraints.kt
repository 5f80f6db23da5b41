package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * A set of constraint rules for filling the parent's boundaries.
 *
 * This object is used with a ConstrainScope to position a UI element so that it
 * stretches to fill the available space of its parent.
 */
internal object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
        // Width stretches between the start and end links; height is left at its default, so the
        // element keeps its own height, centered between parent top and bottom.
        constrainAs.width = Dimension.fillToConstraints
    }
}
