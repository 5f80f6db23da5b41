/*
 * Delegates to the view model's stop call and suspends until it returns.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

/**
 *  시간 측정을 종료합니다.
 */
private suspend fun stopUsageTime(viewModel: KidsTimerSettingViewModel) {
    viewModel.stopUsageTimeMills()
}
