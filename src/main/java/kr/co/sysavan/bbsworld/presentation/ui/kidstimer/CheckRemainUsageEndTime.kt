/*
 * Wraps the view model's remaining-usage end-time check in a suspend callable, so it must be
 * invoked from a coroutine.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingViewModel

private class CheckRemainUsageEndTime(
    private val viewModel: KidsTimerSettingViewModel
) {
    suspend operator fun invoke() {
        viewModel.checkRemainUsageEndTimeMills()
    }
}
