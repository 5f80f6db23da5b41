/*
 * Folds screen events into a new KidsTimerSettingScreenState: each event copies oldState, changes
 * only its own fields and passes the copy to setState.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import kr.co.sysavan.bbsworld.presentation.base.Reducer

class KidsTimerSettingReducer(
    initial: KidsTimerSettingScreenState,
) : Reducer<KidsTimerSettingScreenState, KidsTimerSettingScreenEvent>(initial) {

    override fun reduce(
        oldState: KidsTimerSettingScreenState, event: KidsTimerSettingScreenEvent,
    ) {
        when (event) {
            is KidsTimerSettingScreenEvent.Initialized -> {
                // Sets initialized and settingTime in one copy, so both appear in the same new
                // state.
                setState(
                    oldState.copy(
                        initialized = true,
                        settingTime = event.settingTime
                    )
                )
            }

            is KidsTimerSettingScreenEvent.UpdateMode -> {
                // Leaves initialized and settingTime as they are in oldState.
                setState(
                    oldState.copy(
                        timerMode = event.timerMode
                    )
                )
            }
        }
    }
}
