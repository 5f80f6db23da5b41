/*
 * Asks the view model to check its popup, passing true only for landscape orientation.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import kr.co.sysavan.bbsworld.domain.Orientation

internal fun checkPopup(viewModel: UserContentGroupDetailViewModel, orientation: Orientation) {
    viewModel.checkPopup(orientation == Orientation.LANDSCAPE)
}
