/*
 * Defines the events the settings reducer handles: one that sets up the whole state and four that
 * each replace a single setting.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.runtime.MutableState
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.presentation.base.UiEvent

sealed class SettingScreenEvent : UiEvent {
    /**
     * Each payload is a Compose MutableState holder rather than a bare value, so the reducer keeps
     * that same holder in its state.
     */
    data class Initialized(
        val user: MutableState<User>,
        val mediaPlayerEnable: MutableState<Boolean>,
        val soundPoolEnable: MutableState<Boolean>,
        val downloadContentSize: MutableState<Float>,
        val pushEnable: MutableState<Boolean>
    ) : SettingScreenEvent()

    data class UpdateMediaPlayerEnable(
        val mediaPlayerEnable: MutableState<Boolean>
    ) : SettingScreenEvent()

    data class UpdateSoundPoolEnable(
        val soundPoolEnable: MutableState<Boolean>
    ) : SettingScreenEvent()

    data class UpdateDownloadContentSize(
        val downloadContentSize: MutableState<Float>
    ) : SettingScreenEvent()

    data class UpdatePushEnable(
        val pushEnable: MutableState<Boolean>
    ) : SettingScreenEvent()
}
