package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.constraintlayout.compose.ConstrainScope

// Pins the element to the parent's start, top and end edges.
internal object SSServiceAgreeParentEdges : (ConstrainScope) -> Unit {
    /**
     * No bottom link, so the height comes from content and the element stays at the top.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
    }
}
