/*
 * Forwards to the view model's popup check whether the orientation is landscape.
 */
package kr.co.sysavan.bbsworld.presentation.ui.search

import kr.co.sysavan.bbsworld.domain.Orientation

internal suspend fun checkSearchPopup(
    viewModel: SearchViewModel,
    orientation: Orientation
) {
    viewModel.checkPopup(orientation == Orientation.LANDSCAPE)
}
