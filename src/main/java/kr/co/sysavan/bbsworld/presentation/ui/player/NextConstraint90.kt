/*
 * Places the next control 90 dp after the end of the play control. Linking its top and bottom to
 * the parent's edges centres it vertically in the parent.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class NextConstraint90(
    private val playRef: ConstrainedLayoutReference,
) : ((ConstrainScope) -> Unit) {

    override operator fun invoke(
        constrainAs: ConstrainScope,
    ) {
        with(constrainAs) {
            start.linkTo(playRef.end, margin = 90.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
