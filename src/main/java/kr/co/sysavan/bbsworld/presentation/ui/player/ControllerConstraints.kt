/*
 * Links start, end, top and bottom to the parent, so the element spans the parent's full area.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.constraintlayout.compose.ConstrainScope

internal val ControllerConstraints : ConstrainScope.() -> Unit = {
    /**
     * 컨트롤러 화면 영역 Constraints
     */
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
