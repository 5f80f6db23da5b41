/*
 * Pins all four edges of the constrained element to its parent, so it covers the parent's whole
 * area.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.constraintlayout.compose.ConstrainScope

internal val ControllerBodyConstraints : ConstrainScope.() -> Unit = {
    /**
     * 컨트롤러 화면 영역 Constraints
     */
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
