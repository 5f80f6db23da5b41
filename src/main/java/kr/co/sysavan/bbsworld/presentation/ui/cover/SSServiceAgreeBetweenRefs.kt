/*
 * Supplies a constraint block for Compose ConstraintLayout that is built once from two references
 * and applied to a ConstrainScope on each invoke.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Spans the parent horizontally and fills the space between two references vertically.
internal class SSServiceAgreeBetweenRefs(
    private val topRef: ConstrainedLayoutReference,
    private val bottomRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
                        start.linkTo(parent.start)
                        // The top follows topRef's bottom and the bottom follows bottomRef's top,
                        // so the height depends on both.
                        top.linkTo(topRef.bottom)
                        bottom.linkTo(bottomRef.top)
                        end.linkTo(parent.end)
                    }
    }
}
