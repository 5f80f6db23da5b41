/*
 * A callable that sets the settingEnable state to false, which recomposes any composables reading
 * that state.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.runtime.MutableState

internal class SettingEnableOff(private val settingEnable: MutableState<Boolean>) : (() -> Unit) {
    override fun invoke() {
        settingEnable.value = false
    }
}
