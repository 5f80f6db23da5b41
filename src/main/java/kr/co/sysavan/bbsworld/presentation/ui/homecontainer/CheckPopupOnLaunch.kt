/*
 * Asks the view model whether to show a popup, passing true only in landscape orientation.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import kr.co.sysavan.bbsworld.domain.Orientation

internal suspend inline fun checkPopupOnLaunch(
    viewModel: HomeContainerViewModel,
    orientation: Orientation
) {
    viewModel.checkPopup(orientation == Orientation.LANDSCAPE)
}
