package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * The landscape agreement panel, drawn in the caller's ConstraintLayout: the title, one row per
 * agreement and the OK button, as [ServiceAgreeConstraintContent] lays them out. The caller's
 * ConstraintLayout already remeasures when its helpers change, so no callback is passed on.
 */
@Composable
fun ConstraintLayoutScope.ServiceAgreeLandscapeLayout(state: CoverScreenState, viewModel: CoverViewModel) {
    ServiceAgreeConstraintContent(this, {}, state, viewModel, 0)()
}
