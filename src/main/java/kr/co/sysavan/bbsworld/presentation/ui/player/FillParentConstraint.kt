/*
 * Pins all four edges of a composable to its parent, so passing this object to constrainAs makes
 * the element cover the whole parent.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.constraintlayout.compose.ConstrainScope

@Suppress("ClassName")
private object FillParentConstraint : ((ConstrainScope) -> Unit) {

    override operator fun invoke(
        constrainAs: ConstrainScope,
    ) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
