/*
 * Used for controllerRef in the outer scope; it ties all four edges to the parent, filling it.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.constraintlayout.compose.ConstrainScope

internal val ControllerFrameConstraints : ConstrainScope.() -> Unit = {
    /**
     * 컨트롤러 화면 영역 Constraints
     */
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
