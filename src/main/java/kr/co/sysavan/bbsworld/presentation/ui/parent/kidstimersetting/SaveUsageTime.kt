package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.runtime.State

/**
 * A suspend function that saves the current usage time to the view model.
 */
internal suspend fun saveUsageTime(viewModel: KidsTimerSettingViewModel, time: State<Long>) {
    // The state is read once here; later changes to time are not saved.
    viewModel.setUsageTimeMills(time.value)
}
