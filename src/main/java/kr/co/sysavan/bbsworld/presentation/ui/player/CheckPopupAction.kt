/*
 * Callback that has the view model check its popup, passing true only for a landscape orientation.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import kr.co.sysavan.bbsworld.domain.Orientation

internal class CheckPopupAction(private val viewModel: BBSWPlayerViewModel, private val orientation: Orientation) :
    Function0<Unit> {
    override fun invoke() {
        viewModel.checkPopup(orientation == Orientation.LANDSCAPE)
    }
}
