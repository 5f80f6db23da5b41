package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.constraintlayout.compose.ConstrainScope

// Pins the element to the parent's start, bottom and end edges.
internal object SSServiceAgreeBottomEdge : (ConstrainScope) -> Unit {
    /**
     * No top link, so the element keeps its content height and rests on the parent's bottom.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    }
    }
}
