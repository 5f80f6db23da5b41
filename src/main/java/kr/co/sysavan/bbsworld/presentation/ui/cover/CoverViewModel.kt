/*
 * Runs the cover screen and decides when the app may leave it. startCover starts the background
 * music, looks up the splash video for the current orientation and marks a fixed three-second
 * display time. checkUser, fetchRemoteConfig and patcherCompleted each raise their own readiness
 * flag. Permission and terms checks run as a chain: checkPermission, then acceptPermission, then
 * checkServiceAgree, with serviceAgreeConfirm resuming the chain after the terms screen.
 * checkInitialized ends the chain by polling until all four flags are set, then sends Initialized
 * through the reducer, whose state flow is what the screen observes. checkLocalPush separately
 * schedules local notifications on first launch and cancels the later ones once the install day
 * has passed.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer
import kr.co.sysavan.bbsworld.domain.usecase.InitializeUseCase
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.base.BaseViewModel
import kr.co.sysavan.bbsworld.presentation.util.WebLogger
import kr.co.sysavan.pinkfongid.membership.MembershipManager
import kr.co.sysavan.pinkfongid.membership.data.param.SyncParams
import kr.co.sysavan.sspush.SSLocalPush
import kr.co.sysavan.sspush.SSLocalPushItem

@HiltViewModel
class CoverViewModel @Inject constructor(
    private val membershipConfig: SSMembershipConfig,
    private val dataStoreRepository: DataStoreRepository,
    private val initializeUseCase: InitializeUseCase,
    private val userMeUseCase: UserMeUseCase,
    private val downloadManager: SSDownloadManager,
    private val soundPlayer: SSSoundPlayer
) : BaseViewModel<CoverScreenState, CoverScreenEvent>() {

    /**
     * All screen state lives in this reducer. Every event from this class goes through sendEvent,
     * and the state getter exposes the reducer's flow.
     */
    private val reducer = CoverReducer(CoverScreenState.initial())
    private val remoteConfig = Firebase.remoteConfig

    override val state: Flow<CoverScreenState>
        get() = reducer.state

    companion object {
        /**
         * These keys select which stored download record checkCover reads, based on the
         * orientation flag passed to startCover.
         */
        private const val RESOURCE_SPLASH_LANDSCAPE_ID = "splash_main_video_landscape"
        private const val RESOURCE_SPLASH_PORTRAIT_ID = "splash_main_video_portrait"

        // 권한 화면을 노출하는 언어 리스트
        private val SSPERMISSION_TARGET_COUNTRY = listOf(
            "ko"
        )

        // 필수로 요청하는 권한 아이콘
        val SSPERMISSION_REQUIRED_PERMISSION = listOf(
            R.drawable.sspermission_network_state,
            R.drawable.sspermission_internet
        )

        // 선택적으로 요청하는 권한 아이콘
        val SSPERMISSION_OPTIONAL_PERMISSION = listOf(
            R.drawable.sspermission_camera
        )

        // 권한 수락 여부 datastore 키값
        private const val DATASTORE_KEY_SSPERMISSION = "SSPERMISSION_ACCEPT"
        // 약관 동의 여부 datastore 키값
        private const val DATASTORE_KEY_SERVICE_AGREE = "SERVICE_AGREE"
        // 설치 시간 저장 datastore 키값
        private const val DATASTORE_KEY_INSTALL_TIMEMILLS = "INSTALL_TIMEMILLS"

        // 초기화 여부 확인 주기
        private const val CHECK_INITIALIZED_INTERVAL = 200L

        // Remote config 키값
        private const val CAMPAIGN_TYPE_NAME = "current_campaign_type"
        private const val CAMPAIGN_RANGE_NAME = "current_campaign_range"

        // Remote config default 값
        private const val DEFAULT_CAMPAIGN_TYPE = "tCPA"
        private const val DEFAULT_CAMPAIGN_RANGE = "default"
    }

    /**
     * These four readiness flags start false and are only ever set to true here. checkInitialized
     * waits until every one of them is set.
     */
    private var finishCoverTime by mutableStateOf(false)
    private var patcherCompleted by mutableStateOf(false)
    private var checkUserCompleted by mutableStateOf(false)
    private var fetchRemoteConfig by mutableStateOf(false)

    private fun sendEvent(event: CoverScreenEvent) {
        reducer.sendEvent(event)
    }

    /**
     * playBackground and checkCover each launch their own coroutine and return at once. The
     * three-second delay therefore starts immediately, and finishCoverTime is set about 3000 ms
     * after this call whether or not the video path has been sent.
     */
    fun startCover(isLandscape: Boolean) = viewModelScope.launch {
        playBackground()
        checkCover(isLandscape)

        // 커버화면 3초 고정
        delay(3000L)
        finishCoverTime = true
    }

    private fun playBackground() = viewModelScope.launch {
        soundPlayer.backgroundResource = R.raw.bgm_main_02
        soundPlayer.initMediaPlayer()
    }

    private fun checkCover(isLandscape: Boolean) = viewModelScope.launch {
        // Before the first download there is no record; an empty one then gives no local url.
        val download = downloadManager.selectInitialDownload(
            if (isLandscape) RESOURCE_SPLASH_LANDSCAPE_ID else RESOURCE_SPLASH_PORTRAIT_ID
        ) ?: InitialDownload()
        // The stored path and content length go to getLocalPath. Whatever it returns is sent
        // unchanged in CoverLoad.
        val path =
            downloadManager.getLocalPath(download.localPath, download.contentLength)
        sendEvent(CoverScreenEvent.CoverLoad(path))
    }

    /**
     * Starts a membership sync whose callback is empty, then collects the user flow. Any response
     * kind, success or not, ends by setting checkUserCompleted, so even a failed lookup lets
     * initialization continue.
     */
    fun checkUser() = viewModelScope.launch {
        MembershipManager.sync(
            SyncParams.Builder().setCallback {
            }.build()
        )

        userMeUseCase.userMe().collect {
            when (it) {
                is Response.Success -> {
                    // On success the server's user record overwrites every stored membership
                    // field, and WebLogger gets the server's subscriber flag.
                    val user = it.value

                    membershipConfig.updateUser(
                        userId = user.id,
                        userEmail = user.email,
                        permissionType = user.type,
                        subscriptionStartedAt = user.subscriptionStartedAt,
                        subscriptionEndedAt = user.subscriptionEndedAt,
                        contentGroupLikeCount = user.contentGroupLikeCount,
                        contentLikeCount = user.contentLikeCount,
                        isSubscriber = user.isSubscriber
                    )

                    WebLogger.updateUser(user.isSubscriber, user.id)
                }
                else -> {
                    // On any non-success response the locally stored user is used instead. That
                    // user counts as a subscriber only if its stored subscription window contains
                    // the current time.
                    val localUserId = membershipConfig.localUserId
                    val localSubscriberBegin = membershipConfig.localUserSubscriptionBegin
                    val localSubscriberEnd = membershipConfig.localUserSubscriptionExpire

                    // If either date is missing, the user is logged as a non-subscriber and
                    // membershipConfig is left as it was.
                    if (localSubscriberBegin.isEmpty() || localSubscriberEnd.isEmpty()) {
                        WebLogger.updateUser(false, localUserId)
                    } else {
                        // The pattern reads the stored timestamps with a literal trailing Z, and
                        // the time zone is set to UTC so they are taken as UTC times.
                        val sdf = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS'Z'", Locale.getDefault())
                        sdf.timeZone = TimeZone.getTimeZone("UTC")

                        // A null parse result becomes 0L. For example, if begin parses to a
                        // positive value and expire is null, the range begin..0 is empty and the
                        // user is treated as a non-subscriber.
                        val begin = sdf.parse(localSubscriberBegin)?.time ?: 0L
                        val expire = sdf.parse(localSubscriberEnd)?.time ?: 0L
                        val now = System.currentTimeMillis()

                        // Both bounds are inclusive, so a current time equal to begin or expire
                        // still counts as subscribed.
                        if ((now in begin..expire)) {
                            // The local record is written back with isSubscriber forced to true.
                            // Every other field comes from the stored local copies.
                            membershipConfig.updateUser(
                                userId = localUserId,
                                userEmail = membershipConfig.localUserEmail,
                                permissionType = membershipConfig.localUserPermissionType,
                                subscriptionStartedAt = localSubscriberBegin,
                                subscriptionEndedAt = localSubscriberEnd,
                                contentGroupLikeCount = membershipConfig.localUserContentGroupLikeCount,
                                contentLikeCount = membershipConfig.localUserContentLikeCount,
                                isSubscriber = true
                            )
                            WebLogger.updateUser(true, localUserId)
                        } else {
                            WebLogger.updateUser(false, localUserId)
                        }
                    }
                }
            }
            // This runs after every emission of the flow, not only the last one.
            checkUserCompleted = true
        }
    }

    /**
     * The defaults give both campaign keys a value even if the fetch fails.
     */
    fun fetchRemoteConfig() {
        val defaultConfig: MutableMap<String, Any> = mutableMapOf<String, Any>().also {
            it[CAMPAIGN_TYPE_NAME] = DEFAULT_CAMPAIGN_TYPE
            it[CAMPAIGN_RANGE_NAME] = DEFAULT_CAMPAIGN_RANGE
        }

        remoteConfig.setDefaultsAsync(defaultConfig)
        // The complete listener runs on success and on failure, so a failed fetch still sets the
        // flag and does not block initialization.
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            fetchRemoteConfig = true
        }
    }

    // 패쳐 종료 여부
    fun patcherCompleted() {
        // Sets the flag that checkInitialized waits on, and also tells the reducer that patching
        // has finished.
        patcherCompleted = true
        sendEvent(CoverScreenEvent.PatcherCompleted)
    }

    // 권한 수락 확인
    fun checkPermission() = viewModelScope.launch {
        // No stored value reads as false, so a first launch goes through the language check.
        val permissionAccept = dataStoreRepository.getBoolean(DATASTORE_KEY_SSPERMISSION, false)
        val currentLanguage = Locale.getDefault().language

        // 한국어 환경에서만 권한 화면 노출
        if (!permissionAccept) {
            // The device language is lowercased and compared with the target list. Any language
            // not on the list skips the permission screen and is recorded as accepted through
            // acceptPermission.
            if (SSPERMISSION_TARGET_COUNTRY.contains(currentLanguage.lowercase())) {
                sendEvent(CoverScreenEvent.ShowPermission)
            } else {
                acceptPermission()
            }
        } else {
            acceptPermission()
        }
    }

    // 권한 수락 저장 후 약관 동의 확인
    fun acceptPermission() = viewModelScope.launch {
        // Stores acceptance before the terms check, so later launches go straight past the
        // permission step.
        dataStoreRepository.putBoolean(DATASTORE_KEY_SSPERMISSION, true)
        checkServiceAgree()
    }

    // 약관 동의 여부 확인
    private fun checkServiceAgree() = viewModelScope.launch {
        // If agreement was never stored, the terms screen is shown and the chain stops here until
        // serviceAgreeConfirm resumes it.
        val serviceAgree = dataStoreRepository.getBoolean(DATASTORE_KEY_SERVICE_AGREE, false)

        if (!serviceAgree) {
            sendEvent(CoverScreenEvent.ShowServiceAgree)
        } else {
            checkInitialized()
        }
    }

    // 모두 동의 체크/해지 기능
    fun checkServiceAll(index: Int, isChecked: Boolean) {
        // Only passes the index and checked state on; the reducer applies the change.
        sendEvent(CoverScreenEvent.UpdateServiceAgree(index, isChecked))
    }

    // 서비스 약관 동의 확인
    fun serviceAgreeConfirm() = viewModelScope.launch {
        // Storing agreement first means the next launch skips the terms screen.
        dataStoreRepository.putBoolean(DATASTORE_KEY_SERVICE_AGREE, true)
        checkInitialized()
    }

    // 초기화 여부 확인
    private fun checkInitialized() = viewModelScope.launch {
        // 필수 조건을 만족시킨 이후에 진행
        while (true) {
            // 커버 노출 3초 확인
            if (!finishCoverTime) {
                // Any unmet condition waits 200 ms and restarts from the first check. For example,
                // if the other flags are already set when the cover timer finishes at 3000 ms,
                // Initialized follows within about 200 ms. There is no timeout, so the loop keeps
                // running until viewModelScope is cancelled.
                delay(CHECK_INITIALIZED_INTERVAL)
                continue
            }

            // 패처 완료 확인
            if (!patcherCompleted) {
                delay(CHECK_INITIALIZED_INTERVAL)
                continue
            }

            // 체크유저 확인
            if (!checkUserCompleted) {
                delay(CHECK_INITIALIZED_INTERVAL)
                continue
            }

            if (!fetchRemoteConfig) {
                delay(CHECK_INITIALIZED_INTERVAL)
                continue
            }

            break
        }

        sendEvent(CoverScreenEvent.Initialized)
    }

    /**
     * A stored value of 0 means no install time has been saved yet.
     */
    private suspend fun getInstallTimeMills(): Long = withContext(viewModelScope.coroutineContext) {
        dataStoreRepository.getLong(DATASTORE_KEY_INSTALL_TIMEMILLS, 0)
    }

    /**
     * The write runs in its own coroutine, and checkLocalPush does not wait for it to finish.
     */
    private fun setInstallTimeMills(installTimeMills: Long) {
        viewModelScope.launch {
            dataStoreRepository.putLong(DATASTORE_KEY_INSTALL_TIMEMILLS, installTimeMills)
        }
    }

    /**
     * When no install time is stored, this saves the current time and reserves six notifications.
     * Otherwise it only cancels some reservations once enough time has passed. messages must hold
     * at least six entries on the first path, because indices 0 to 5 are read.
     */
    suspend fun checkLocalPush(messages: List<String>) = withContext(viewModelScope.coroutineContext) {
        val installTimeMills = getInstallTimeMills()

        if (installTimeMills != 0L) {
            unRegisterLocalPush(installTimeMills)
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            setInstallTimeMills(currentTimeMillis)
            registerLocalPush(currentTimeMillis, messages)
        }
    }

    private suspend fun registerLocalPush(installTimeMills: Long, messages: List<String>): Unit = withContext(viewModelScope.coroutineContext) {
        // Each calendar starts at the install time, moves forward by whole days, then sets the
        // hour and minute. Seconds and milliseconds keep their install-time values. For example,
        // an install at 20:15:42 gives day1 at 09:30:42 on the following day, in the default time
        // zone.
        val day1Cal = Calendar.getInstance().apply {
            timeInMillis = installTimeMills
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 30)
        }
        // IDs 1001 to 1006 identify these reservations. unRegisterLocalPush cancels 1004, 1005 and
        // 1006 by these same numbers.
        SSLocalPush.reserveLocalPush(SSLocalPushItem(1001, day1Cal, messages[0], ""))

        val day2Cal = Calendar.getInstance().apply {
            timeInMillis = installTimeMills
            add(Calendar.DAY_OF_YEAR, 2)
            set(Calendar.HOUR_OF_DAY, 13)
            set(Calendar.MINUTE, 0)
        }
        SSLocalPush.reserveLocalPush(SSLocalPushItem(1002, day2Cal, messages[1], ""))

        val day3Cal = Calendar.getInstance().apply {
            timeInMillis = installTimeMills
            add(Calendar.DAY_OF_YEAR, 3)
            set(Calendar.HOUR_OF_DAY, 17)
            set(Calendar.MINUTE, 0)
        }
        SSLocalPush.reserveLocalPush(SSLocalPushItem(1003, day3Cal, messages[2], ""))

        val week1Cal = Calendar.getInstance().apply {
            timeInMillis = installTimeMills
            add(Calendar.DAY_OF_YEAR, 7)
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 30)
        }
        SSLocalPush.reserveLocalPush(SSLocalPushItem(1004, week1Cal, messages[3], ""))

        // Uses the same seven-day offset as 1004, but fires at 17:00 instead of 09:30.
        val week2Cal = Calendar.getInstance().apply {
            timeInMillis = installTimeMills
            add(Calendar.DAY_OF_YEAR, 7)
            set(Calendar.HOUR_OF_DAY, 17)
            set(Calendar.MINUTE, 0)
        }
        SSLocalPush.reserveLocalPush(SSLocalPushItem(1005, week2Cal, messages[4], ""))

        // Fires fourteen days after install at 09:30.
        val week3Cal = Calendar.getInstance().apply {
            timeInMillis = installTimeMills
            add(Calendar.DAY_OF_YEAR, 14)
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 30)
        }
        SSLocalPush.reserveLocalPush(SSLocalPushItem(1006, week3Cal, messages[5], ""))
    }

    /**
     * The threshold is 00:00 on the day after install, with seconds and milliseconds carried over
     * from the install time. For an install at 20:15:42, it is 00:00:42 the next day.
     */
    private fun unRegisterLocalPush(installTimeMills: Long) {
        val pushWeek1Cal = Calendar.getInstance().apply {
            timeInMillis = installTimeMills
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
        }

        val curMillis = System.currentTimeMillis()
        // Only launches after the threshold cancel 1004 to 1006. Earlier relaunches leave all six
        // reserved, and 1001 to 1003 are never cancelled here.
        if (curMillis > pushWeek1Cal.timeInMillis) {
            SSLocalPush.cancelLocalPush(1004)
            SSLocalPush.cancelLocalPush(1005)
            SSLocalPush.cancelLocalPush(1006)
        }
    }
}
