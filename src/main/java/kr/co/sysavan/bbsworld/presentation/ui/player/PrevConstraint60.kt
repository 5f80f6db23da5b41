/*
 * Places the previous control so it ends 60 dp before the start of the play control. Linking its
 * top and bottom to the parent centres it vertically.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class PrevConstraint60(
    private val playRef: ConstrainedLayoutReference,
) : ((ConstrainScope) -> Unit) {

    override operator fun invoke(
        constrainAs: ConstrainScope,
    ) {
        with(constrainAs) {
            end.linkTo(playRef.start, margin = 60.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
