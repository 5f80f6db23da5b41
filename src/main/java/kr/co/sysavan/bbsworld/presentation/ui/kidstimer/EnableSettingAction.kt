/*
 * Callback that sets a shared Compose boolean state to true, so composables reading it recompose.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.runtime.MutableState

internal class EnableSettingAction(
    private val settingEnable: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        settingEnable.value = true
    }
}
