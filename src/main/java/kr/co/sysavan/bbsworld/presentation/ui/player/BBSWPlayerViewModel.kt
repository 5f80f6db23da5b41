/*
 * Drives a video player screen by turning user actions, remote video lookups, downloaded videos
 * and download-worker progress into screen events, which a reducer folds into the state flow the
 * screen observes. Most public methods either send an event at once or launch a coroutine in
 * viewModelScope that reads from a use case, the download manager or the data store, then sends an
 * event. Offline playback keeps its own list and index, walked circularly by the prev/next
 * methods. Online lookups, likes and download requests are handed to collector objects that
 * receive this view model. Download progress arrives through a forever-observer on the worker's
 * LiveData, which is registered after a download starts and removed when the screen is disposed.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import android.text.TextUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.NavController
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.domain.DownloadItemStatus
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.appreview.AppReview
import kr.co.sysavan.bbsworld.domain.appreview.ConditionType
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.model.remote.video.Video
import kr.co.sysavan.bbsworld.domain.model.remote.video.VideoSource
import kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload
import kr.co.sysavan.bbsworld.domain.repository.local.KidsTimerSettingRepository
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer
import kr.co.sysavan.bbsworld.domain.usecase.LikeUseCase
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase
import kr.co.sysavan.bbsworld.domain.usecase.VideoUseCase
import kr.co.sysavan.bbsworld.domain.worker.SSWorkManager
import kr.co.sysavan.bbsworld.presentation.base.BaseViewModel
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

@HiltViewModel
class BBSWPlayerViewModel @Inject constructor(
    internal val membershipConfig: SSMembershipConfig,
    private val dataStoreRepository: DataStoreRepository,
    private val userMeUseCase: UserMeUseCase,
    private val videoUseCase: VideoUseCase,
    private val likeUseCase: LikeUseCase,
    private val workManager: SSWorkManager,
    internal val downloadManager: SSDownloadManager,
    private val soundPlayer: SSSoundPlayer,
    private val appReview: AppReview,
    private val kidsTimerSettingRepository: KidsTimerSettingRepository
) : BaseViewModel<BBSWPlayerScreenState, BBSWPlayerScreenEvent>() {
    var forcePause by mutableStateOf(false)
    /**
     * The reducer holds all screen state from BBSWPlayerScreenState.initial() onward; state and
     * sendEvent both delegate to it, so the screen changes only after an event is sent.
     */
    private val reducer: BBSWPlayerReducer =
        BBSWPlayerReducer(BBSWPlayerScreenState.initial())

    /**
     * initPlayList fills this from the download manager; each call appends the whole selection
     * without clearing first.
     */
    private val downloadVideoPlayList = mutableListOf<VideoDownloadInfo>()
    /**
     * -1 means no position is chosen yet; initPlayList sets it only while it is still -1, so a
     * later call keeps the current position.
     */
    private var downloadVideoPlayIndex = -1
    /**
     * True only while the observer sees PROGRESS for the current content id; checkDownload reports
     * PROGRESS without reading the stored record while it is set.
     */
    internal var isDownloading = false

    override val state: Flow<BBSWPlayerScreenState>
        get() { return reducer.state }

    /**
     * Counts reload(error = true) calls; compared with retryCount in isExceedRequest.
     */
    private var playerErrorCount = 0
    /**
     * Reset to 0 when an offline item decodes as COMPLETED and raised on each failed decode or
     * skipped item.
     */
    internal var tryCount = 0
    internal var user = User.GUEST

    internal var content = Content()
    internal val videoSource = mutableListOf<VideoSource>()
    /**
     * Java's Locale can report Indonesian as the legacy code "in", so it is mapped to "id", the
     * code used in SUPPORT_LOCALE.
     */
    internal val deviceLocale =
        if (Locale.getDefault().language == "in") "id" else Locale.getDefault().language
    /**
     * updateContentLocale indexes this list directly, so it must hold at least one entry before
     * that call.
     */
    internal val usableLanguages = mutableListOf<String>()
    /**
     * Starts at PLAY_TRY_MAX (3) and is never changed here, so isExceedRequest turns true once
     * either counter reaches 3.
     */
    private var retryCount = PLAY_TRY_MAX

    internal fun sendEvent(event: kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent) {
        reducer.sendEvent(event)
    }

    companion object {
        const val RESOURCE_PLAYER_INTRO_VIDEO_ID = "player_intro_video"
        const val RESOURCE_SUBSCRIPTION_POPUP_LANDSCAPE_IMAGE_ID =
            "subscription_ad_image_landscape"
        const val RESOURCE_SUBSCRIPTION_POPUP_PORTRAIT_IMAGE_ID =
            "subscription_ad_image_portrait"
        private const val PLAY_TRY_MAX = 3

        // Content locale 목록
        internal val SUPPORT_LOCALE = listOf("en", "es", "ko", "pt", "zh", "ja", "id")

        private const val DATASTORE_KEY_CONTENT_LOCALE = "CONTENT_LOCALE"
        private const val DATASTORE_KEY_REPEAT_MODE = "REPEAT_MODE"
        private const val DATASTORE_KEY_PLAYER_CONTROLLER_CLICK_COUNT =
            "AD_CONDITION_PLAYER_CONTROLLER_CLICK_COUNT"
        /**
         * With the threshold at 2, showAd can return true from the second recorded controller
         * click on.
         */
        private const val VISIBLE_AD_CONDITION_PLAYER_CONTROLLER_CLICK_COUNT = 2
    }

    /**
     * Collecting starts at creation and stays active for the life of viewModelScope.
     */
    init {
        checkRemainUsageEndTimeMills()
    }

    /**
     * Picks the landscape or portrait image download; with no record, an empty path and length 0
     * go to getLocalPath, and whatever it returns is sent as LoadPopup.
     */
    fun checkPopup(isLandscape: Boolean) = viewModelScope.launch {
        val videoDownload =
            downloadManager.selectInitialDownload(if (isLandscape) RESOURCE_SUBSCRIPTION_POPUP_LANDSCAPE_IMAGE_ID else RESOURCE_SUBSCRIPTION_POPUP_PORTRAIT_IMAGE_ID)
        var url = downloadManager.getLocalPath(videoDownload?.localPath ?: "", videoDownload?.contentLength ?: 0L)
        sendEvent(kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent.LoadPopup(url))
    }

    /**
     * Null settings are dropped, so the collector only sees real settings; collect suspends as
     * long as the repository flow stays open.
     */
    fun checkRemainUsageEndTimeMills() = viewModelScope.launch {
        kidsTimerSettingRepository.selectLatestKidsTimerSetting()
            .filterNotNull().collect(RemainUsageCollector(this@BBSWPlayerViewModel))
    }

    fun showPopup(status: Boolean) {
        sendEvent(kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent.ShowPopup(status))
    }

    /**
     * Runs the userMe flow through the two wrappers and returns their first value; first() cancels
     * the upstream after one value and throws NoSuchElementException if the flow ends empty.
     */
    suspend fun checkUser() = withContext(viewModelScope.coroutineContext) {
        SuccessFlagFlow(MembershipUpdateFlow(userMeUseCase.userMe(), this@BBSWPlayerViewModel)).first()
    }

    /**
     * playDownloadVideo treats an empty returned path as "no intro".
     */
    internal suspend fun checkIntro(): String {
        val videoDownload =
            downloadManager.selectInitialDownload(RESOURCE_PLAYER_INTRO_VIDEO_ID)
        return downloadManager.getLocalPath(videoDownload?.localPath ?: "", videoDownload?.contentLength ?: 0L)
    }

    fun finalize() {
        sendEvent(kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent.Finalize)
    }

    /**
     * Example: with retryCount 3, tryCount 3 or playerErrorCount 3 returns true; 2 and 2 return
     * false.
     */
    fun isExceedRequest(): Boolean {
        return tryCount >= retryCount || playerErrorCount >= retryCount
    }

    /**
     * Only error reloads count toward the limit in isExceedRequest; plain reloads just resend
     * Reload.
     */
    fun reload(error: Boolean = false) {
        if (error) {
            playerErrorCount++
        }
        sendEvent(kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent.Reload)
    }

    fun loadVideo() {
        sendEvent(kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent.LoadVideo)
    }

    fun loadIntro() {
        sendEvent(kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent.LoadIntro)
    }

    /**
     * The index is looked up by id once the list is loaded; an id with no match leaves it at -1,
     * which playDownloadVideo reports as unavailable.
     */
    fun initPlayList(id: Int) = viewModelScope.launch {
        downloadVideoPlayList.addAll(downloadManager.selectAllVideoDownload())
        if (downloadVideoPlayIndex == -1) {
            downloadVideoPlayIndex =
                downloadVideoPlayList.indexOfFirst { it.id == id }
        }
        playDownloadVideo(true)
    }

    /**
     * Wraps from the first item to the last: with 4 items, index 0 becomes 3. On an empty list, -1
     * becomes -2 and still shows as unavailable.
     */
    fun playPrevDownloadVideo() {
        when (downloadVideoPlayIndex) {
            0 -> downloadVideoPlayIndex = downloadVideoPlayList.size - 1
            else -> downloadVideoPlayIndex--
        }
        playDownloadVideo(false)
    }

    /**
     * Wraps from the last item to the first: with 4 items, index 3 becomes 0. On an empty list,
     * size - 1 is -1, so the index becomes 0 and getOrNull still returns null.
     */
    fun playNextDownloadVideo() {
        when (downloadVideoPlayIndex) {
            downloadVideoPlayList.size - 1 -> downloadVideoPlayIndex = 0
            else -> downloadVideoPlayIndex++
        }
        playDownloadVideo(true)
    }

    /**
     * The intro path is looked up first on every call, including each skip, so Initialize always
     * carries the current intro.
     */
    private fun playDownloadVideo(forward: Boolean) = viewModelScope.launch {
        val intro = checkIntro()
        // An index outside the list (initPlayList found no matching id, or the list is empty)
        // shows the item as unavailable.
        val videoDownloadInfo = downloadVideoPlayList.getOrNull(downloadVideoPlayIndex) ?: run {
            sendEvent(kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent.UnavailableItem)
            return@launch
        }
        when (videoDownloadInfo.downloadStatus) {
            DownloadStatus.COMPLETED -> {
                tryCount = 0
                // A Moshi instance with the Kotlin reflection adapter is built on each call to
                // decode the stored info JSON; a null result counts as a try and shows the item as
                // unavailable.
                val moshi = Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                val model = moshi.adapter(VideoDownload::class.java).fromJson(videoDownloadInfo.info)
                if (model == null) {
                    tryCount++
                    sendEvent(kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent.UnavailableItem)
                    return@launch
                }
                // The video URL and every source thumbnail go through the same conversion keyed by
                // the model id; thumbnails are rewritten in place before the sources are copied.
                val url = downloadManager.convertDownloadVideoPath(model.id, model.url)
                // The same videoSource list object goes into every Initialize event, so clearing
                // and refilling it also changes the list an earlier event carried.
                videoSource.clear()
                if (model.sources.isNotEmpty()) {
                    model.sources.forEach {
                        it.thumbnail =
                            downloadManager.convertDownloadVideoPath(model.id, it.thumbnail)
                    }
                    videoSource.addAll(model.sources)
                }
                // Downloaded items carry no neighbours or cookie, so prev and next are empty
                // Content and cookie is empty; showIntro follows whether an intro path was found.
                sendEvent(
                    kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent.Initialize(
                        requestVideo = true,
                        showIntro = intro.isNotEmpty(),
                        currentLanguage = deviceLocale,
                        usableLanguages = usableLanguages,
                        repeatMode = getRepeatMode(),
                        introUrl = intro,
                        videoUrl = url,
                        cookie = "",
                        title = mutableStateOf(model.title),
                        content = mutableStateOf(content),
                        prev = mutableStateOf(Content()),
                        next = mutableStateOf(Content()),
                        videoSource = videoSource,
                        downloadItemStatus = DownloadItemStatus.COMPLETED
                    )
                )
            }

            else -> {
                // Items that aren't fully downloaded are skipped in the same direction the user
                // was moving. Each skip launches a new playDownloadVideo through
                // playNext/playPrev and counts as a try; once the whole list is skipped with no
                // completed item, the item shows as unavailable.
                if (++tryCount >= downloadVideoPlayList.size) {
                    sendEvent(kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent.UnavailableItem)
                    return@launch
                }
                when (forward) {
                    true -> playNextDownloadVideo()
                    else -> playPrevDownloadVideo()
                }
            }
        }
    }

    /**
     * Copies the display fields of a remote Video into a Content and attaches the paging cursor,
     * which the model itself does not carry.
     */
    internal fun convertVideoToContent(model: Video, cursor: String): Content {
        return Content(
            id = model.id,
            type = model.type,
            category = model.category,
            thumbnail = model.thumbnail,
            title = model.title,
            isOriginal = model.isOriginal,
            accessScope = model.accessScope,
            like = model.like,
            cursor = cursor
        )
    }

    /**
     * The content locale is read before the request, so a change made by updateContentLocale
     * applies to the next getVideo call.
     */
    fun getVideo(id: Int, cursor: String = "", showIntro: Boolean) = viewModelScope.launch {
        videoUseCase.getVideo(id, getContentLocal(), cursor).collect(
            BBSWPlayerViewModelGetVideoCollector(this@BBSWPlayerViewModel, cursor, id, showIntro)
        )
    }

    private suspend fun getContentLocal(): String {
        // 우선순위: Content_locale -> device locale
        return dataStoreRepository.getString(DATASTORE_KEY_CONTENT_LOCALE, deviceLocale)
    }

    /**
     * Steps the stored content locale to the next usable language and wraps: with [en, ko, ja],
     * "ko" becomes "ja" and "ja" becomes "en". On an empty list the index is 0 and the lookup
     * throws IndexOutOfBoundsException.
     */
    suspend fun updateContentLocale() {
        val contentLocale = getContentLocal()

        val currentIndex = usableLanguages.indexOf(contentLocale)
        // 현재 locale이 콘텐츠에서 지원하지 않는 locale이면 0부터 시작
        val nextLocale = if (currentIndex + 1 < usableLanguages.size) currentIndex + 1 else 0

        dataStoreRepository.putString(DATASTORE_KEY_CONTENT_LOCALE, usableLanguages[nextLocale])

    }

    fun getUsableContentLocaleSize() = usableLanguages.size

    fun updatePlayStatus(status: Boolean) {
        sendEvent(kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent.UpdatePlayStatus(status))
    }

    fun updatePlayTimeInfo(id: Int, position: Long) = viewModelScope.launch {
        videoUseCase.insertVideoPlay(id, position)
    }

    /**
     * Defaults to 0 when no repeat mode has been stored.
     */
    internal suspend fun getRepeatMode() = withContext(viewModelScope.coroutineContext) {
        dataStoreRepository.getInt(DATASTORE_KEY_REPEAT_MODE, 0)
    }

    /**
     * The value is stored before the event, so a later Initialize from getRepeatMode matches what
     * the screen was just told.
     */
    suspend fun setRepeatMode(repeatMode: Int) {
        dataStoreRepository.putInt(DATASTORE_KEY_REPEAT_MODE, repeatMode)
        sendEvent(kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent.UpdateRepeatMode(repeatMode))
    }

    fun likeContent(id: Int, status: Boolean) = viewModelScope.launch {
        if (status) {
            likeContent(id)
        } else {
            unlikeContent(id)
        }
    }

    internal suspend fun likeContent(id: Int) {
        likeUseCase.likeContent(id).collect(BBSWPlayerViewModelLikeContentCollector(this, id))
    }

    internal suspend fun unlikeContent(id: Int) {
        likeUseCase.unlikeContent(id).collect(BBSWPlayerViewModelUnlikeContentCollector(this, id))
    }

    /**
     * The membership like count moves by one in either direction with no bound. For ids above 0
     * with stored info, the downloaded copy's like flag is rewritten to match. Content is then
     * mutated in place and sent again in a new state wrapper.
     */
    internal suspend fun updateContentLiked(id: Int, status: Boolean) {
        if (status) {
            membershipConfig.likeContentCount = membershipConfig.likeContentCount + 1
        } else {
            membershipConfig.likeContentCount = membershipConfig.likeContentCount - 1
        }
        if (id > 0) {
            val videoDownloadInfo = downloadManager.selectVideoDownload(id)
            if (videoDownloadInfo.info.isNotEmpty()) {
                val jsonAdapter = Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build().adapter(
                        VideoDownload::class.java
                    )
                val videoDownload = jsonAdapter.fromJson(videoDownloadInfo.info)
                videoDownload?.like = status
                downloadManager.updateVideoDownloadInfo(
                    id,
                    jsonAdapter.toJson(videoDownload)
                )
            }
        }
        content.like = status
        sendEvent(kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent.UpdateContent(mutableStateOf(content)))
    }

    /**
     * collect returns only when the flow completes, so the work request is built from the full id
     * list the collector gathered; the observer is then tied to that request's id.
     */
    fun startDownload(id: Int, contentLocale: String) = viewModelScope.launch {
        val downloadList = mutableListOf<Int>()
        videoUseCase.videoDownload(id, contentLocale).collect(
            BBSWPlayerViewModelStartDownloadCollector(downloadList, this@BBSWPlayerViewModel, contentLocale)
        )
        val downloadRequest = workManager.videoDownloadWorkRequest("player", downloadList)
        workManager.startVideoDownload(downloadRequest)
        registerDownloadObserver(downloadRequest.id)
    }

    /**
     * Cancels the first running or enqueued work found; with none, nothing happens.
     */
    fun cancelDownload() {
        getWorkId()?.let {
            workManager.cancelVideoDownload(it)
        }
    }

    /**
     * get() waits for the work info list, then the first entry in list order whose state is
     * RUNNING or ENQUEUED wins.
     */
    private fun getWorkId(): UUID? {
        workManager.getWorkInfo().get().forEach {
            when (it.state) {
                WorkInfo.State.RUNNING, WorkInfo.State.ENQUEUED -> {
                    return it.id
                }

                else -> {
                    // do nothing
                }
            }
        }
        return null
    }

    /**
     * The default id is looked up when the call is made. observeForever is not tied to any
     * lifecycle, so it stays attached until unregisterDownloadObserver removes it; failures are
     * logged, not thrown.
     */
    fun registerDownloadObserver(workId: UUID? = getWorkId()) {
        runCatching {
            workId?.let {
                workManager.workInstance.getWorkInfoByIdLiveData(it).observeForever(downloadObserver)
            }
        }.onFailure {
            WebLogger.downloadError("register", it.cause?.message ?: "unknown", it.message ?: "unknown")
        }
    }

    /**
     * With the default argument, the id is the work running or enqueued at call time; once no such
     * work exists, the id is null and nothing is removed.
     */
    fun unregisterDownloadObserver(workId: UUID? = getWorkId()) {
        runCatching {
            workId?.let {
                workManager.workInstance.getWorkInfoByIdLiveData(it).removeObserver(downloadObserver)
            }
        }.onFailure {
            WebLogger.downloadError("unregister", it.cause?.message ?: "unknown", it.message ?: "unknown")
        }
    }

    // 다운로드 워커 상태 변화 처리
    private val downloadObserver = Observer<WorkInfo?> {
        // Progress data carries "status", "id", "downloadLength" and "contentLength"; valueOf
        // throws IllegalArgumentException for a status name DownloadStatus does not define.
        // Progress for another content id shows this item as UNAVAILABLE.
        it?.let { workInfo ->
            when (workInfo.state) {
                WorkInfo.State.ENQUEUED -> {

                }
                WorkInfo.State.RUNNING -> {
                    workInfo.progress.getString("status")?.let { status ->
                        when (DownloadStatus.valueOf(status)) {
                            DownloadStatus.PROGRESS -> {
                                if (workInfo.progress.getInt(
                                        "id",
                                        -1
                                    ) == content.id
                                ) {
                                    isDownloading = true
                                    val downloadLength =
                                        workInfo.progress.getLong(
                                            "downloadLength",
                                            0
                                        )
                                    val contentLength =
                                        workInfo.progress.getLong(
                                            "contentLength",
                                            0
                                        )
                                    // Example: 25 of 100 bytes gives 0.25; an unknown length of 0
                                    // gives 0 instead of dividing by zero.
                                    val downloadProgress =
                                        if (contentLength > 0F && downloadLength > 0F) downloadLength.toFloat() / contentLength.toFloat() else 0F
                                    sendEvent(
                                        kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent.UpdateDownloadProgress(
                                            DownloadItemStatus.PROGRESS,
                                            mutableFloatStateOf(downloadProgress)
                                        )
                                    )
                                } else {
                                    sendEvent(
                                        kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent.UpdateDownloadProgress(
                                            DownloadItemStatus.UNAVAILABLE,
                                            mutableFloatStateOf(0F)
                                        )
                                    )
                                }
                            }

                            // FINISH and FAIL both clear the flag and let checkDownload read the
                            // stored record to pick the status.
                            DownloadStatus.FINISH -> {
                                isDownloading = false
                                checkDownload()
                            }

                            DownloadStatus.FAIL -> {
                                isDownloading = false
                                checkDownload()
                            }
                            else -> {}
                        }
                    }
                }

                // SUCCEEDED and CANCELLED recheck the stored record; ENQUEUED, FAILED and BLOCKED
                // send nothing.
                WorkInfo.State.SUCCEEDED -> {
                    isDownloading = false
                    checkDownload()
                }
                WorkInfo.State.FAILED -> {

                }
                WorkInfo.State.BLOCKED -> {

                }

                WorkInfo.State.CANCELLED -> {
                    isDownloading = false
                    checkDownload()
                }
            }
        }
    }

    /**
     * Without an active download, a stored PROGRESS record means the download stopped partway, so
     * it shows as PAUSE; any status other than PROGRESS or COMPLETED shows as READY.
     */
    private fun checkDownload() = viewModelScope.launch {
        val status = if (isDownloading) {
            DownloadItemStatus.PROGRESS
        } else {
            when (downloadManager.selectVideoDownload(content.id).downloadStatus) {
                DownloadStatus.PROGRESS -> {
                    DownloadItemStatus.PAUSE
                }

                DownloadStatus.COMPLETED -> {
                    DownloadItemStatus.COMPLETED
                }

                else -> {
                    DownloadItemStatus.READY
                }
            }
        }
        sendEvent(
            kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerScreenEvent.UpdateDownloadProgress(
                status,
                mutableFloatStateOf(0F)
            )
        )
    }

    fun playBGM() {
        // forceDisabled is cleared before starting and set before stopping.
        soundPlayer.forceDisabled = false
        soundPlayer.startBackGroundMusic()
    }

    fun stopBGM() {
        soundPlayer.forceDisabled = true
        soundPlayer.stopBackGroundMusic()
    }

    // The player screen leaves: the download observer goes and the background music plays again.
    fun onPlayerDisposed(navController: NavController) {
        unregisterDownloadObserver()
        playBGM()
    }

    fun playSoundPool(resource: Int) {
        soundPlayer.playSoundPool(resource)
    }

    /**
     * Each call records one video condition for the app review logic.
     */
    fun updateReviewCondition() = viewModelScope.launch {
        appReview.updateReviewCondition(ConditionType.VIDEO)
    }

    private suspend fun playControllerClickCount() =
        dataStoreRepository.getInt(DATASTORE_KEY_PLAYER_CONTROLLER_CLICK_COUNT, 0)

    /**
     * Example: a count of 2 for a non-subscriber gives true; a subscription member never gets
     * true.
     */
    suspend fun showAd() =
        (playControllerClickCount() >= VISIBLE_AD_CONDITION_PLAYER_CONTROLLER_CLICK_COUNT &&
                user != User.SUBSCRIPTION_MEMBER)

    /**
     * Reads the stored count and writes it back plus one; starting from 0, two calls reach the ad
     * threshold.
     */
    suspend fun updatePlayerControllerClickCount() = dataStoreRepository.putInt(
        DATASTORE_KEY_PLAYER_CONTROLLER_CLICK_COUNT,
        playControllerClickCount() + 1
    )

    /**
     * Puts the count back to 0, so showAd stays false until two more clicks are recorded.
     */
    fun resetPlayerControllerClickCount() = viewModelScope.launch {
        dataStoreRepository.putInt(DATASTORE_KEY_PLAYER_CONTROLLER_CLICK_COUNT, 0)
    }
}
