/*
 * Places a row between a checkbox and a read-more box and centers it vertically in the parent. It
 * is passed to constrainAs as the constraint block.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/*
* top: parent.top, bottom: parent.bottom
* start: checkboxRef.end + 7dp
* end: readMoreBoxRef.start - 13dp
* width: fillToConstraints
* */

class CheckboxRowConstraint(
    private val checkboxRef: ConstrainedLayoutReference,
    private val readMoreBoxRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(checkboxRef.end, margin = 7.dp)
        constrainAs.end.linkTo(readMoreBoxRef.start, margin = 13.dp)
        // Without this, the row keeps its own content width and sits centered between the two
        // anchors instead of stretching across the gap.
        constrainAs.width = Dimension.fillToConstraints
    }
}
