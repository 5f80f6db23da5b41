/*
 * Centers an item vertically in its parent and pins its start 10 dp from the parent's start,
 * leaving its end unconstrained.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ServiceAgreeRowStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        with(p1) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start, margin = 10.dp)
        }
    }
}
