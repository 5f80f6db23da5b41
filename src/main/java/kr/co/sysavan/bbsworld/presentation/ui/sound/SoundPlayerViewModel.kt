/*
 * Hilt-injected view model that holds no state of its own and forwards each call unchanged to the
 * injected SSSoundPlayer, so playback survives configuration changes with the view model.
 */
package kr.co.sysavan.bbsworld.presentation.ui.sound

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer

@HiltViewModel
class SoundPlayerViewModel @Inject constructor(
    private val soundPlayer: SSSoundPlayer
) : ViewModel() {
    fun startBackGroundMusic() {
        soundPlayer.startBackGroundMusic()
    }

    fun stopBackGroundMusic() {
        soundPlayer.stopBackGroundMusic()
    }

    fun releaseSoundPlayer() {
        soundPlayer.releaseSoundPlayer()
    }

    fun releaseSoundPool() {
        soundPlayer.releaseSoundPool()
    }
}
