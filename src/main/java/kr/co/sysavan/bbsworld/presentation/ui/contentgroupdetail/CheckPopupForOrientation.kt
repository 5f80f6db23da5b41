/*
 * Turns a screen orientation into the landscape flag that the view model's popup check expects.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail

import kr.co.sysavan.bbsworld.domain.Orientation

internal fun checkPopupForOrientation(viewModel: ContentGroupDetailViewModel, orientation: Orientation) {
    viewModel.checkPopup(orientation == Orientation.LANDSCAPE)
}
