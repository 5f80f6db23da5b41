/*
 * Links start, end and top only; with the bottom left free, the element stays anchored at the
 * parent's top.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.constraintlayout.compose.ConstrainScope

internal val TopControllerConstraints : ConstrainScope.() -> Unit = {
    /**
     * 상단 영역 Constraints
     */
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    top.linkTo(parent.top)
}
