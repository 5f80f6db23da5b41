/*
 * Backs the settings screen. initialize() reads the member tier, two sound flags, the downloaded
 * video size and push consent, then sends them together as one Initialized event into a
 * SettingReducer whose state the screen observes. The toggle updates run in viewModelScope
 * coroutines and write to the data store or push settings without sending events. Only
 * deleteAllDownload sends a follow-up event. Until initialize() has run in a coroutine, state
 * holds SettingScreenState.initial().
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.preference.SSPushSettings
import kr.co.sysavan.bbsworld.domain.PermissionType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer
import kr.co.sysavan.bbsworld.presentation.base.BaseViewModel

@HiltViewModel
class SettingViewModel @Inject constructor(
    private val membershipConfig: SSMembershipConfig,
    private val dataStoreRepository: DataStoreRepository,
    private val downloadManager: SSDownloadManager,
    private val pushSettings: SSPushSettings,
    private val soundPlayer: SSSoundPlayer
) : BaseViewModel<SettingScreenState, SettingScreenEvent>() {
    private val reducer = SettingReducer(SettingScreenState.initial())
    override val state: Flow<SettingScreenState>
        get() = reducer.state

    private fun sendEvent(event: SettingScreenEvent) = reducer.sendEvent(event)

    suspend fun initialize() {
        // valueOf throws IllegalArgumentException when the stored string names no PermissionType.
        // C and D become FREE_MEMBER, E becomes GUEST, and every other type becomes
        // SUBSCRIPTION_MEMBER.
        val userGroup = PermissionType.valueOf(membershipConfig.permissionType).let {
            when (it) {
                PermissionType.C, PermissionType.D -> User.FREE_MEMBER
                PermissionType.E -> User.GUEST
                else -> User.SUBSCRIPTION_MEMBER
            }
        }
        // Each flag reads as true when its key has never been written.
        val soundEffectEnable = dataStoreRepository.getBoolean(DATASTORE_KEY_MEDIAPLAYER_ENABLE, true)
        val mediaPlayerEnable = dataStoreRepository.getBoolean(DATASTORE_KEY_SOUNDPOOL_ENABLE, true)
        val contentSize = downloadManager.getDownloadVideoSize()
        sendEvent(
            SettingScreenEvent.Initialized(
                mutableStateOf(userGroup),
                mutableStateOf(soundEffectEnable),
                mutableStateOf(mediaPlayerEnable),
                mutableFloatStateOf(contentSize.toFloat()),
                mutableStateOf(pushSettings.pushAgree)
            )
        )
    }

    fun updateSoundPoolEnable(status: Boolean) = viewModelScope.launch {
        dataStoreRepository.putBoolean(DATASTORE_KEY_SOUNDPOOL_ENABLE, status)
    }

    fun updateMediaPlayerEnable(status: Boolean) = viewModelScope.launch {
        // The music starts or stops inside also, after putBoolean has returned.
        dataStoreRepository.putBoolean(DATASTORE_KEY_MEDIAPLAYER_ENABLE, status).also {
            if (status) {
                soundPlayer.startBackGroundMusic()
            } else {
                soundPlayer.stopBackGroundMusic()
            }
        }
    }

    fun deleteAllDownload() = viewModelScope.launch {
        downloadManager.deleteAllDownload()
        // The size is read again from the download manager rather than set to zero, so the screen
        // shows whatever remains after deletion.
        val newValue = downloadManager.getDownloadVideoSize().toFloat()
        sendEvent(
            SettingScreenEvent.UpdateDownloadContentSize(
                mutableFloatStateOf(newValue)
            )
        )
    }

    fun updatePushEnable(status: Boolean) = viewModelScope.launch {
        pushSettings.pushAgree = status
    }

    fun playSoundPool(resource: Int) {
        soundPlayer.playSoundPool(resource)
    }

    /**
     * initialize() and the update methods share these keys, so renaming one leaves earlier stored
     * values unread.
     */
    companion object {
        private const val DATASTORE_KEY_SOUNDPOOL_ENABLE = "SOUNDPOOL_ENABLE"
        private const val DATASTORE_KEY_MEDIAPLAYER_ENABLE = "MEDIAPLAYER_ENABLE"
    }
}
