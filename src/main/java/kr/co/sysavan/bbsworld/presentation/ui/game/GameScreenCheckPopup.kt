package kr.co.sysavan.bbsworld.presentation.ui.game

import kr.co.sysavan.bbsworld.domain.Orientation

/**
 * Asks the view model to check for a popup, telling it whether the screen is in landscape.
 */
internal suspend fun gameScreenCheckPopup(
    viewModel: GameViewModel,
    orientation: Orientation,
) {
    // Any orientation other than LANDSCAPE is passed to the view model as false.
    viewModel.checkPopup(orientation == Orientation.LANDSCAPE)
}
