/*
 * Events the timer-setting reducer handles: one carries a setting time as a Long, the other a new
 * KidsTimerMode.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import kr.co.sysavan.bbsworld.domain.KidsTimerMode
import kr.co.sysavan.bbsworld.presentation.base.UiEvent

sealed class KidsTimerSettingScreenEvent : UiEvent {

    data class Initialized(val settingTime: Long) : KidsTimerSettingScreenEvent()

    data class UpdateMode(val timerMode: KidsTimerMode) : KidsTimerSettingScreenEvent()
}
