/*
 * Asks the view model to check its popup, passing whether the orientation is landscape.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist

import kr.co.sysavan.bbsworld.domain.Orientation

internal suspend fun checkContentGroupListPopup(viewModel: ContentGroupListViewModel, orientation: Orientation) {
    viewModel.checkPopup(orientation == Orientation.LANDSCAPE)
}
