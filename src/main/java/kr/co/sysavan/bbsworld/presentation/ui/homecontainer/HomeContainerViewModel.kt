/*
 * Backs the home screen: it loads content groups into an observable list, decides when marketing
 * popups appear, and keeps like flags and counters in step across that list, the stored membership
 * counters and saved download records. Public methods launch coroutines on viewModelScope, collect
 * a use case's Response flow, and turn each result into a HomeContainerScreenEvent that the
 * reducer folds into the state flow the UI observes. homeContainerList is the single list that
 * both the load path and the like paths mutate, and that same instance is passed in Initialized
 * and UpdateHomeContainer events. Popup timing rests on a stored next-expose timestamp, and popup
 * statuses saved per id keep already-shown popups out of later results. Network state, sound
 * playback and in-app review are passed straight through to their injected helpers.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.domain.PermissionType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.appreview.AppReview
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload
import kr.co.sysavan.bbsworld.domain.model.local.popup.PopupStatus
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.homecontainer.HomeContainer
import kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload
import kr.co.sysavan.bbsworld.domain.networkchecker.NetworkState
import kr.co.sysavan.bbsworld.domain.networkchecker.SSNetworkChecker
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer
import kr.co.sysavan.bbsworld.domain.usecase.HomeContainerUseCase
import kr.co.sysavan.bbsworld.domain.usecase.LikeUseCase
import kr.co.sysavan.bbsworld.domain.usecase.PopupUseCase
import kr.co.sysavan.bbsworld.presentation.base.BaseViewModel

@HiltViewModel
class HomeContainerViewModel @Inject constructor(
    private val networkChecker: SSNetworkChecker,
    private val membershipConfig: SSMembershipConfig,
    private val dataStoreRepository: DataStoreRepository,
    internal val popupUseCase: PopupUseCase,
    private val homeContainerUseCase: HomeContainerUseCase,
    private val likeUseCase: LikeUseCase,
    private val downloadManager: SSDownloadManager,
    private val soundPlayer: SSSoundPlayer,
    private val appReview: AppReview
) : BaseViewModel<HomeContainerScreenState, HomeContainerScreenEvent>() {

    /**
     * Owns the screen state. Both state and sendEvent go through this one reducer, seeded with the
     * initial state, so every event below changes state only by being reduced here.
     */
    private val reducer = HomeContainerReducer(HomeContainerScreenState.initial())

    override val state: Flow<HomeContainerScreenState>
        get() = reducer.state

    /**
     * Entry point for events from the UI as well as the events this class produces itself.
     */
    internal fun sendEvent(event: HomeContainerScreenEvent) {
        reducer.sendEvent(event)
    }

    private val remoteConfig = Firebase.remoteConfig

    /* 네트워크 상태 */
    internal val _networkState = MutableSharedFlow<NetworkState>(replay = 1)
    /**
     * Read-only view of the mirrored network state. With replay = 1, a collector that subscribes
     * late still receives the most recent state at once.
     */
    val networkState: SharedFlow<NetworkState>
        get() = _networkState

    /**
     * Java can report Indonesian with the legacy code "in". It is mapped to "id" so that it
     * matches the entry in SUPPORT_LOCALE. The value is read once, when the view model is created.
     */
    private val deviceLocale =
        if (Locale.getDefault().language == "in") "id" else Locale.getDefault().language

    companion object {
        /**
         * Key of the stored epoch-millisecond time after which the marketing popup may be fetched
         * again. Both updatePopupExposeTime overloads write it.
         */
        private const val DATASTORE_KEY_POPUP_EXPOSE_TIMEMILLS = "MARKETING_POPUP_EXPOSE_TIMEMILLS"
        private const val CAMPAIGN_TYPE_NAME = "current_campaign_type"
        private const val CAMPAIGN_RANGE_NAME = "current_campaign_range"

        /**
         * Upper bound on the number of popups passed to ShowPopup for each response.
         */
        private const val DISPLAY_POPUP_MAX = 3
        private const val DEFAULT_LOCALE = "en"

        const val RESOURCE_SUBSCRIPTION_POPUP_PORTRAIT_IMAGE_ID =
            "subscription_ad_image_portrait"
        const val RESOURCE_SUBSCRIPTION_POPUP_LANDSCAPE_IMAGE_ID =
            "subscription_ad_image_landscape"
        /**
         * Locales that have content group sounds. Any other device language falls back to
         * DEFAULT_LOCALE.
         */
        private val SUPPORT_LOCALE = listOf("en", "es", "ko", "pt", "zh", "ja", "id")
        private const val RESOURCE_MONTH_OF_BABYSHARK = "month_of_babyshark"
        private const val TOPIC_BABYSHARK = 13
        private const val MONTH_OF_BABYSHARK = 8
    }

    /* 컨텐츠 그룹 리스트 */
    internal val homeContainerList = SnapshotStateList<HomeContainer>()

    /* 아기상어 달 체크 */
    private fun isBabySharkMonth(): Boolean {
        val now = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
        }

        // Calendar.MONTH is zero-based, so one is added. In August it returns 7, and 7 + 1 equals
        // MONTH_OF_BABYSHARK.
        return (now.get(Calendar.MONTH) + 1) == MONTH_OF_BABYSHARK
    }

    init {
        viewModelScope.launch {
            // collectLatest forwards each network state into the replaying flow for as long as
            // viewModelScope lives.
            networkChecker.networkState.collectLatest { networkState ->
                _networkState.emit(networkState)
            }
        }
    }

    /* 마케팅 팝업 이미지 체크 */
    fun checkPopup(isLandscape: Boolean) = viewModelScope.launch {
        val id: String = if (isLandscape) {
            RESOURCE_SUBSCRIPTION_POPUP_LANDSCAPE_IMAGE_ID
        } else {
            RESOURCE_SUBSCRIPTION_POPUP_PORTRAIT_IMAGE_ID
        }

        // When no download record exists for the chosen image id, an empty InitialDownload is
        // used. Its path and length are still passed to getLocalPath, and whatever uri comes back
        // is handed to LoadPopup.
        val download = downloadManager.selectInitialDownload(id) ?: InitialDownload()
        val uri = downloadManager.getLocalPath(download.localPath, download.contentLength)

        sendEvent(HomeContainerScreenEvent.LoadPopup(uri))
    }

    /* 마케팅 팝업 노출 시간 체크 */
    fun checkPopupExposeTime(force: Boolean = false) = viewModelScope.launch {
        // One day in milliseconds (86,400,000). If nothing is stored yet, the read below falls
        // back to now plus one day.
        val expose = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)
        val now = System.currentTimeMillis()
        val nextExpose =
            dataStoreRepository.getLong(DATASTORE_KEY_POPUP_EXPOSE_TIMEMILLS, now + expose)

        // Compares whole days since the epoch, truncated, so the time of day is ignored. Example:
        // a stored time two days back gives 2, and the popup is fetched. With the fallback value
        // the result is -1, so nothing is fetched unless force is set.
        val diffDay =
            TimeUnit.DAYS.convert(now, TimeUnit.MILLISECONDS) - TimeUnit.DAYS.convert(
                nextExpose,
                TimeUnit.MILLISECONDS
            )

        if (diffDay >= 0 || force) {
            // 팝업 조회
            getPopup()
        }

        // This equality holds when the read returned the fallback, as on first run, and that
        // fallback is then stored. The first scheduled popup check therefore comes a day later. An
        // existing stored value is left as it is; moving it forward takes a call to
        // updatePopupExposeTime().
        if (nextExpose == now + expose) {
            // 팝업 노출 시간 업데이트
            updatePopupExposeTime(nextExpose)
        }
    }

    /* 마케팅 팝업 호출 */
    private fun getPopup() = viewModelScope.launch {
        // Each emission is handled on its own: a success is filtered and sent, and anything else
        // becomes Fail.
        popupUseCase.getPopup().collect {
            when (it) {
                is Response.Success -> {

                    // 기존 노출된 팝업은 노출하지 않도록 필터
                    val removeIds =
                        popupUseCase.selectAllPopupStatus().map { value -> value.id }

                    // 최대 갯수 : DISPLAY_POPUP_MAX
                    val popup =
                        it.value.filter { value -> !removeIds.contains(value.id) }.take(
                            DISPLAY_POPUP_MAX
                        )
                    // Ids with any saved PopupStatus are dropped before the cap is applied. With
                    // saved ids {1} and results [1,2,3,4,5], the event carries [2,3,4]. An empty
                    // filtered list is still sent.
                    sendEvent(HomeContainerScreenEvent.ShowPopup(popup))
                }
                else -> {
                    sendEvent(HomeContainerScreenEvent.Fail)
                }
            }
        }
    }

    /* 마케팅 팝업 다음 노출시간 업데이트 */
    fun updatePopupExposeTime() {
        // Sets the next exposure to one day after the current moment. checkPopupExposeTime, by
        // contrast, only stores its fallback.
        val nextExpose = System.currentTimeMillis() + TimeUnit.MILLISECONDS.convert(
            1,
            TimeUnit.DAYS
        )

        updatePopupExposeTime(nextExpose)
    }

    /* 마케팅 팝업 다음 노출시간 업데이트 */
    private fun updatePopupExposeTime(time: Long) = viewModelScope.launch {
        dataStoreRepository.putLong(DATASTORE_KEY_POPUP_EXPOSE_TIMEMILLS, time)
    }

    /* 마케팅 팝업 노출 횟수 업데이트 */
    fun updatePopupStatus(id: Int) = viewModelScope.launch {
        // Reads the current exposure count for the id and stores it plus one. Once a status row
        // exists, getPopup treats that id as already shown and excludes it.
        val expose = popupUseCase.selectPopupExpose(id)
        popupUseCase.insertPopupStatus(PopupStatus(id, expose + 1))
    }

    /* 팝업 숨김 */
    fun hidePopup() {
        sendEvent(HomeContainerScreenEvent.HidePopup)
    }

    /* 권한 체크 */
    fun checkUser() = viewModelScope.launch {
        // valueOf throws IllegalArgumentException when the stored permission string matches no
        // PermissionType constant. C and D map to FREE_MEMBER, E maps to GUEST, and every other
        // constant maps to SUBSCRIPTION_MEMBER. All three events carry the same user id, email and
        // like counts.
        when (PermissionType.valueOf(membershipConfig.permissionType)) {
            PermissionType.C,
            PermissionType.D -> {
                sendEvent(
                    HomeContainerScreenEvent.UpdateUser(
                        User.FREE_MEMBER,
                        membershipConfig.userId,
                        membershipConfig.userEmail,
                        membershipConfig.likeContentGroupCount,
                        membershipConfig.likeContentCount
                    )
                )
            }
            PermissionType.E -> {
                sendEvent(
                    HomeContainerScreenEvent.UpdateUser(
                        User.GUEST,
                        membershipConfig.userId,
                        membershipConfig.userEmail,
                        membershipConfig.likeContentGroupCount,
                        membershipConfig.likeContentCount
                    )
                )
            }
            else -> {
                sendEvent(
                    HomeContainerScreenEvent.UpdateUser(
                        User.SUBSCRIPTION_MEMBER,
                        membershipConfig.userId,
                        membershipConfig.userEmail,
                        membershipConfig.likeContentGroupCount,
                        membershipConfig.likeContentCount
                    )
                )
            }
        }
    }

    /* 재시작 */
    fun reload(orientation: String) {
        // Reload is sent before the fetch coroutine is launched, ahead of the Initialized or Fail
        // event that the new request produces.
        sendEvent(HomeContainerScreenEvent.Reload)
        getHomeContainer(orientation)
    }

    /**
     * No fetch or activation happens here. Both getters return whatever values the remote config
     * instance currently holds for these keys.
     */
    fun getCurrentCampaignType() = remoteConfig.getString(CAMPAIGN_TYPE_NAME)
    fun getCurrentCampaignRange() = remoteConfig.getString(CAMPAIGN_RANGE_NAME)

    /* 컨텐츠 호출 */
    fun getHomeContainer(orientation: String, contentType: String = "ALL", thumbnailType: String = "LOTTIE") = viewModelScope.launch {
        // By default it requests all content types with LOTTIE thumbnails. Each emission either
        // replaces the list contents or sends Fail.
        homeContainerUseCase.getHomeContainer(orientation, contentType, thumbnailType).collect {
            when (it) {
                is Response.Success -> {
                    // The list is cleared and refilled in place rather than replaced. The instance
                    // carried by events therefore stays the same one the like methods later
                    // mutate.
                    homeContainerList.clear()

                    it.value.forEach { data ->
                        homeContainerList.add(data)
                    }

                    sendEvent(HomeContainerScreenEvent.Initialized(homeContainerList))
                }
                else -> {
                    sendEvent(HomeContainerScreenEvent.Fail)
                }
            }
        }
    }

    /* 컨텐츠 그룹 좋아요 */
    fun likeContentGroup(id: Int, status: Boolean) = viewModelScope.launch {
        // status is the desired new state: true sends a like request, and false sends an unlike
        // request.
        if (status) {
            likeContentGroup(id)
        } else {
            unlikeContentGroup(id)
        }
    }

    private suspend fun likeContentGroup(id: Int) {
        likeUseCase.likeContentGroup(id).collect {
            when (it) {
                is Response.Success -> {
                    updateContentGroupLiked(id, true)
                }
                is Response.Error -> {
                    // Only error code 402 is surfaced, as UnavailableItem. Other error codes leave
                    // flags and counters unchanged.
                    if (it.code == 402) {
                        sendEvent(HomeContainerScreenEvent.UnavailableItem)
                    }
                }
                else -> {
                    // Responses that are neither Success nor Error are handled the same way as a
                    // success.
                    updateContentGroupLiked(id, true)
                }
            }
        }
    }

    private suspend fun unlikeContentGroup(id: Int) {
        likeUseCase.unlikeContentGroup(id).collect {
            when (it) {
                is Response.Success -> {
                    updateContentGroupLiked(id, false)
                }
                is Response.Error -> {
                    if (it.code == 402) {
                        sendEvent(HomeContainerScreenEvent.UnavailableItem)
                    }
                }
                else -> {
                    updateContentGroupLiked(id, false)
                }
            }
        }
    }

    /**
     * Runs once for each success-like emission. It adjusts the persisted group like counter by
     * one, sets the like flag on every group whose id matches, and resends the same list with both
     * counters.
     */
    private fun updateContentGroupLiked(id: Int, status: Boolean) {
        if (status) {
            membershipConfig.likeContentGroupCount = membershipConfig.likeContentGroupCount + 1
        } else {
            membershipConfig.likeContentGroupCount = membershipConfig.likeContentGroupCount - 1
        }

        homeContainerList.forEach {
            if (id == it.contentGroup.id) {
                it.contentGroup.like = status
            }
        }

        sendEvent(
            HomeContainerScreenEvent.UpdateHomeContainer(
                homeContainerList,
                membershipConfig.likeContentGroupCount,
                membershipConfig.likeContentCount
            )
        )
    }

    /* 컨텐츠 좋아요 */
    fun likeContent(id: Int, status: Boolean) = viewModelScope.launch {
        if (status) {
            likeContent(id)
        } else {
            unlikeContent(id)
        }
    }

    /**
     * Unlike the group variant, there is no Success branch: every non-Error emission marks the
     * content as liked.
     */
    private suspend fun likeContent(id: Int) {
        likeUseCase.likeContent(id).collect {
            when (it) {
                is Response.Error -> {
                    if (it.code == 402) {
                        sendEvent(HomeContainerScreenEvent.UnavailableItem)
                    }
                }
                else -> {
                    updateContentLiked(id, true)
                }
            }
        }
    }

    private suspend fun unlikeContent(id: Int) {
        likeUseCase.unlikeContent(id).collect {
            when (it) {
                is Response.Error -> {
                    if (it.code == 402) {
                        sendEvent(HomeContainerScreenEvent.UnavailableItem)
                    }
                }
                else -> {
                    updateContentLiked(id, false)
                }
            }
        }
    }

    /**
     * Besides the counter and the list flags, it also rewrites the saved download record for this
     * content, so a downloaded video carries the same like state.
     */
    private suspend fun updateContentLiked(id: Int, status: Boolean) {
        if (status) {
            membershipConfig.likeContentCount = membershipConfig.likeContentCount + 1
        } else {
            membershipConfig.likeContentCount = membershipConfig.likeContentCount - 1
        }

        // Ids of zero or below skip the download lookup. With a non-empty info string, the JSON is
        // parsed with a Moshi Kotlin adapter, its like field is set, and the re-serialized JSON is
        // stored back under the same id.
        if (id > 0) {
            val videoDownloadInfo = downloadManager.selectVideoDownload(id)
            if (videoDownloadInfo.info.isNotEmpty()) {
                val moshi = Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()

                val adapter = moshi.adapter(VideoDownload::class.java)
                val data = adapter.fromJson(videoDownloadInfo.info)
                data?.like = status
                val json = adapter.toJson(data)
                downloadManager.updateVideoDownloadInfo(id, json)
            }
        }

        // A content id may appear in several groups, and every matching entry across all groups
        // gets the new flag.
        homeContainerList.forEach { homeContainer ->
            homeContainer.contents.forEach {
                if (id == it.id) {
                    it.like = status
                }
            }
        }

        sendEvent(
            HomeContainerScreenEvent.UpdateHomeContainer(
                homeContainerList,
                membershipConfig.likeContentGroupCount,
                membershipConfig.likeContentCount
            )
        )
    }

    /**
     * Plays the given sound resource directly, without the locale lookup below.
     */
    fun playSoundPool(resource: Int) {
        soundPlayer.playSoundPool(resource)
    }

    /* 디바이스 언어별 컨텐츠 그룹 사운드 재생 */
    fun playContentGroupSoundPool(contentGroupId: Int, defaultResource: Int) {
        // Example: on an unsupported device language such as fr, group 5 plays topic_5_en. Group
        // TOPIC_BABYSHARK during the matching month on a ko device plays
        // topic_month_of_babyshark_ko. The default resource is passed along with the name to the
        // sound player.
        val locale =
            if (SUPPORT_LOCALE.contains(deviceLocale)) deviceLocale else DEFAULT_LOCALE
        val resourceName = if (
            (contentGroupId == TOPIC_BABYSHARK) && isBabySharkMonth()
        ) {
            String.format(
                "topic_%s_%s",
                RESOURCE_MONTH_OF_BABYSHARK,
                locale
            )
        } else {
            String.format(
                "topic_%s_%s",
                contentGroupId,
                locale
            )
        }
        soundPlayer.playContentGroupSoundPool(resourceName, defaultResource)
    }

    //인앱리뷰 노출 횟수 업데이트
    suspend fun updateReviewRequestedCount() {
        appReview.updateReviewRequestedCount()
    }

    /**
     * Suspends until the review helper finishes its condition check and returns that result
     * unchanged.
     */
    suspend fun checkReviewCondition(): Boolean {
        return appReview.checkRequestCondition()
    }

    suspend fun requestReview() {
        appReview.request()
    }

}
