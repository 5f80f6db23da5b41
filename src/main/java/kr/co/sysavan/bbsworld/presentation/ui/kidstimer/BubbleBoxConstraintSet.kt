/*
 * Positions a composable centered horizontally in its parent and 12dp below the bottom of
 * bubbleBoxRef; it is passed wherever a ConstraintLayout constrain lambda is expected.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BubbleBoxConstraintSet(
    private val bubbleBoxRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        end.linkTo(parent.end)
        top.linkTo(bubbleBoxRef.bottom, 12.dp)
        start.linkTo(parent.start)
    }
}
