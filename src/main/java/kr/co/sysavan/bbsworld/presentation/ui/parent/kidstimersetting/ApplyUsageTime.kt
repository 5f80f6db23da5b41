/*
 * Pushes the state's current time value into the view model as the usage time.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.runtime.State

private suspend fun applyUsageTime(
    viewModel: KidsTimerSettingViewModel,
    timeState: State<Long>,
) {
    val usageTime = timeState.value
    viewModel.setUsageTimeMills(usageTime)
}
