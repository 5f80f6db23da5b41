/*
 * Centers an item vertically in its parent and pins the item's end 20 dp from the parent's end.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ItemEndConstraint: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end, margin = 20.dp)
        }
    }
}
