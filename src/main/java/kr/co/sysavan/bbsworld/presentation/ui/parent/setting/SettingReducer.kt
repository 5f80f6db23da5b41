/*
 * Turns each settings-screen event into a new state by copying the previous state and replacing
 * only the fields that event carries. Initialized fills every field at once, while each Update
 * event changes one field and keeps the rest.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import kr.co.sysavan.bbsworld.presentation.base.Reducer

class SettingReducer(
    initial: SettingScreenState
) : Reducer<SettingScreenState, SettingScreenEvent>(initial) {

    override fun reduce(oldState: SettingScreenState, event: SettingScreenEvent) {
        when (event) {
            is SettingScreenEvent.Initialized -> {
                // These positional copy arguments follow SettingScreenState's parameter order;
                // three are Boolean holders, so reordering them there still compiles but swaps
                // values. The leading false goes to the first parameter.
                setState(
                    oldState.copy(
                        false,
                        event.user,
                        event.mediaPlayerEnable,
                        event.soundPoolEnable,
                        event.downloadContentSize,
                        event.pushEnable
                    )
                )
            }
            is SettingScreenEvent.UpdateMediaPlayerEnable -> {
                setState(oldState.copy(mediaPlayerEnable = event.mediaPlayerEnable))
            }
            is SettingScreenEvent.UpdateSoundPoolEnable -> {
                setState(oldState.copy(soundPoolEnable = event.soundPoolEnable))
            }
            is SettingScreenEvent.UpdateDownloadContentSize -> {
                setState(oldState.copy(downloadContentSize = event.downloadContentSize))
            }
            is SettingScreenEvent.UpdatePushEnable -> {
                setState(oldState.copy(pushEnable = event.pushEnable))
            }
        }
    }
}
