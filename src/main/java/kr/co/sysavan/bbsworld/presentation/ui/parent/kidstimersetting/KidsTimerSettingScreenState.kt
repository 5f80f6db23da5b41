/*
 * Immutable screen state that starts uninitialized, with a setting time of 30 and idle timer mode.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import kr.co.sysavan.bbsworld.domain.KidsTimerMode
import kr.co.sysavan.bbsworld.presentation.base.UiState

data class KidsTimerSettingScreenState(
    val initialized: Boolean,
    val settingTime: Long,
    val timerMode: KidsTimerMode
): UiState {
    /**
     * Prints only the initialized flag; the setting time and timer mode stay out of logs.
     */
    override fun toString(): String {
        return "initialized: $initialized"
    }

    companion object {
        fun initial() = KidsTimerSettingScreenState(
            initialized = false,
            settingTime = 30,
            timerMode = KidsTimerMode.IDLE,
        )
    }
}
