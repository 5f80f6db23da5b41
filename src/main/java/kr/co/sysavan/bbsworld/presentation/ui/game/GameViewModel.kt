/*
 * Drives a game screen by turning user actions and use-case results into GameScreenEvent values,
 * which are fed into a GameReducer whose state the screen observes. checkUser works out the member
 * tier from the remote profile or, if that fails, from locally stored subscription dates, and
 * caches it in user. getGame reads that cached tier to decide whether a subscriber-only game loads
 * or is reported unavailable, so checkUser should finish before getGame is called. The other
 * methods load the orientation-specific popup image path, toggle background music and record a
 * review condition.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import android.os.Build
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.domain.ContentPermissionType
import kr.co.sysavan.bbsworld.domain.PermissionType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.appreview.AppReview
import kr.co.sysavan.bbsworld.domain.appreview.ConditionType
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer
import kr.co.sysavan.bbsworld.domain.usecase.GameUseCase
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase
import kr.co.sysavan.bbsworld.presentation.base.BaseViewModel
import kr.co.sysavan.bbsworld.presentation.util.WebLogger
import kr.co.sysavan.sscore.SSUDID

@HiltViewModel
class GameViewModel @Inject constructor(
    private val membershipConfig: SSMembershipConfig,
    private val userMeUseCase: UserMeUseCase,
    private val gameUseCase: GameUseCase,
    private val downloadManager: SSDownloadManager,
    private val soundPlayer: SSSoundPlayer,
    private val appReview: AppReview,
    private val dataStoreRepository: DataStoreRepository
) : BaseViewModel<GameScreenState, GameScreenEvent>() {
    /**
     * Every event passes through sendEvent into this reducer, and the state getter hands the
     * reducer's flow to the screen, so the reducer holds the only copy of the screen state.
     */
    private val reducer = GameReducer(GameScreenState.initial())
    override val state: Flow<GameScreenState>
        get() = reducer.state

    private fun sendEvent(event: GameScreenEvent) {
        reducer.sendEvent(event)
    }

    companion object {
        /**
         * Keys passed to selectInitialDownload to find the popup image that was downloaded for
         * each orientation.
         */
        const val RESOURCE_SUBSCRIPTION_POPUP_LANDSCAPE_IMAGE_ID =
            "subscription_ad_image_landscape"
        const val RESOURCE_SUBSCRIPTION_POPUP_PORTRAIT_IMAGE_ID =
            "subscription_ad_image_portrait"
    }

    fun checkPopup(isLandscape: Boolean) = viewModelScope.launch {
        // If no record exists for the key, an empty InitialDownload is used instead. Its default
        // path and length are still resolved and sent, so every call ends with a LoadPopup event.
        val resource = downloadManager.selectInitialDownload(
            if (isLandscape) RESOURCE_SUBSCRIPTION_POPUP_LANDSCAPE_IMAGE_ID
            else RESOURCE_SUBSCRIPTION_POPUP_PORTRAIT_IMAGE_ID
        ) ?: InitialDownload()

        val imagePath = downloadManager.getLocalPath(resource.localPath, resource.contentLength)
        sendEvent(GameScreenEvent.LoadPopup(imagePath))
    }

    fun showPopup(status: Boolean) {
        sendEvent(GameScreenEvent.ShowPopup(status))
    }

    fun reload() {
        sendEvent(GameScreenEvent.Reload)
    }

    /**
     * The tier getGame checks for subscriber content. It stays GUEST until checkUser assigns it.
     */
    private var user: User = User.GUEST

    /**
     * Runs in viewModelScope's context and takes only the first emission of userMe. Every branch
     * yields true, so the result only signals that the tier has been set.
     */
    suspend fun checkUser(): Boolean = withContext(viewModelScope.coroutineContext) {
        userMeUseCase.userMe().map {
            if (it is Response.Success) {
                with(it.value) {
                    // The profile is saved before permissionType is read on the next lines,
                    // because the tier comes from the stored config and not from the response
                    // object.
                    membershipConfig.updateUser(
                        id,
                        email,
                        type,
                        subscriptionStartedAt,
                        subscriptionEndedAt,
                        contentGroupLikeCount,
                        contentLikeCount,
                        isSubscriber
                    )
                    WebLogger.updateUser(isSubscriber, id)

                    // valueOf throws if the stored string is not a PermissionType name. C and D
                    // become free members, E becomes guest, and every other type counts as a
                    // subscriber.
                    when (PermissionType.valueOf(membershipConfig.permissionType)) {
                        PermissionType.C, PermissionType.D -> {
                            user = User.FREE_MEMBER
                            sendEvent(GameScreenEvent.UpdateUser(user))
                        }

                        PermissionType.E -> {
                            user = User.GUEST
                            sendEvent(GameScreenEvent.UpdateUser(user))
                        }

                        else -> {
                            user = User.SUBSCRIPTION_MEMBER
                            sendEvent(GameScreenEvent.UpdateUser(user))
                        }
                    }
                }
            } else {
                // If the profile request fails, the tier is derived from the subscription window
                // saved locally, when one was saved.
                val localUserSubscriptionBegin = membershipConfig.localUserSubscriptionBegin
                val localUserSubscriptionExpire = membershipConfig.localUserSubscriptionExpire
                if (localUserSubscriptionBegin.isNotEmpty() && localUserSubscriptionExpire.isNotEmpty()) {
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS'Z'", Locale.getDefault())
                    // The trailing Z is matched as literal text, so setting UTC here makes the
                    // timestamps parse as UTC.
                    sdf.timeZone = TimeZone.getTimeZone("UTC")
                    val begin = sdf.parse(localUserSubscriptionBegin)?.time ?: 0L
                    val expire = sdf.parse(localUserSubscriptionExpire)?.time ?: 0L
                    val today = System.currentTimeMillis()

                    // Both ends of the window are inclusive. With begin 1000 and expire 2000, a
                    // time of 2000 still counts as a subscriber, while 2001 gives a free member
                    // and clears the stored user.
                    if (begin <= today && today <= expire) {
                        user = User.SUBSCRIPTION_MEMBER
                        sendEvent(GameScreenEvent.UpdateUser(user))
                    } else {
                        user = User.FREE_MEMBER
                        membershipConfig.resetUser()
                        sendEvent(GameScreenEvent.UpdateUser(user))
                    }
                } else {
                    // With no stored window, user is left as it was (GUEST on first use) and that
                    // value is sent again.
                    membershipConfig.resetUser()
                    sendEvent(GameScreenEvent.UpdateUser(user))
                }
            }
            true
        }.first()
    }

    /**
     * Handles every emission of the game flow, not only the first. Each emission reads the device
     * name and SSUDID again.
     */
    fun getGame(id: Int, cursor: String, searchText: String) = viewModelScope.launch {
        gameUseCase.getGame(id, cursor, searchText)
            .collect {
                val device = Build.DEVICE
                val ssudid = SSUDID.getSSUDIDAsync()
                if (it is Response.Success) {
                    // The code must have at least three underscore-separated parts. For example,
                    // "a_b_c" gives a, b and c. With fewer parts, code[1] or code[2] throws.
                    val code = it.value.code.split("_")
                    val permissionType = it.value.accessScope
                    // valueOf throws for an access scope that is not a ContentPermissionType name.
                    when (ContentPermissionType.valueOf(permissionType)) {
                        ContentPermissionType.ALL -> {
                            // Open content loads for any tier. prevContent and nextContent are
                            // wrapped in new Compose state holders for each emission.
                            sendEvent(
                                GameScreenEvent.LoadGame(
                                    it.value.code,
                                    code[0],
                                    code[1],
                                    code[2],
                                    mutableStateOf(it.value.prevContent),
                                    mutableStateOf(it.value.nextContent),
                                    membershipConfig.testServer,
                                    device,
                                    ssudid
                                )
                            )
                        }

                        ContentPermissionType.NON_SUBSCRIBER -> {

                        }

                        ContentPermissionType.SUBSCRIBER -> {
                            // Subscriber-only content loads only when the tier cached by checkUser
                            // is SUBSCRIPTION_MEMBER. Any other tier gets UnavailableItem.
                            when (user) {
                                User.SUBSCRIPTION_MEMBER -> {
                                    sendEvent(
                                        GameScreenEvent.LoadGame(
                                            it.value.code,
                                            code[0],
                                            code[1],
                                            code[2],
                                            mutableStateOf(it.value.prevContent),
                                            mutableStateOf(it.value.nextContent),
                                            membershipConfig.testServer,
                                            device,
                                            ssudid
                                        )
                                    )
                                }

                                else -> {
                                    sendEvent(GameScreenEvent.UnavailableItem)
                                }
                            }
                        }
                    }
                } else if (it is Response.Error) {
                    // A 402 error is shown the same way as gated content. Any other error code is
                    // passed to Fail together with its message.
                    if (it.code == 402)
                        sendEvent(GameScreenEvent.UnavailableItem)
                    else
                        sendEvent(GameScreenEvent.Fail(it.code, it.message))
                } else {
                    // Any response that is neither Success nor Error is reported as a failure with
                    // code -1.
                    sendEvent(GameScreenEvent.Fail(-1))
                }
            }
    }

    fun reset() {
        sendEvent(GameScreenEvent.Reset)
    }

    fun replay() {
        sendEvent(GameScreenEvent.Replay)
    }

    fun playBGM() {
        // playBGM clears forceDisabled and stopBGM sets it, each before its start or stop call, so
        // the player already sees the new flag when that call runs.
        soundPlayer.forceDisabled = false
        soundPlayer.startBackGroundMusic()
    }

    fun stopBGM() {
        soundPlayer.forceDisabled = true
        soundPlayer.stopBackGroundMusic()
    }

    fun updateReviewCondition() = viewModelScope.launch {
        // Records a GAME condition for the app-review prompt, launched on viewModelScope.
        appReview.updateReviewCondition(ConditionType.GAME)
    }
}
