package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

import kr.co.sysavan.bbsworld.domain.ScreenType

/**
 * A set of constraint rules for a view that should be linked to the parent's top,
 * start, end and bottom. The bottom margin is adjusted based on the screen type.
 *
 * @param screenType The type of the screen, used to determine the bottom margin.
 */
internal class ScreenTypeBottomConstraints(private val screenType: ScreenType) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The when has no else branch, so a new ScreenType value will not compile until it gets a
        // margin here. Expanded screens use 16.5dp, 1.5 times the regular 11dp.
        constrainAs.bottom.linkTo(
            anchor = constrainAs.parent.bottom,
            margin = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 11.dp
                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 16.5.dp
            }
        )
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
