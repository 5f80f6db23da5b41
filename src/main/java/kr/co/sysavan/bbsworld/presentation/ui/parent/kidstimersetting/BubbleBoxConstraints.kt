package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * A set of constraint rules to position an element relative to the bubble box and the parent.
 *
 * @param bubbleBoxRef The reference to the bubble box used for relative positioning.
 */
internal class BubbleBoxConstraints(private val bubbleBoxRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    /**
     * Start and end link to the parent, so the element is centered across the full parent width,
     * not the bubble box. It has no bottom link.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        // End edge is linked to the parent's end
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Top edge is 12dp below the bottom of the bubble box
        constrainAs.top.linkTo(bubbleBoxRef.bottom, margin = 12.dp)
        // Start edge is linked to the parent's start
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
