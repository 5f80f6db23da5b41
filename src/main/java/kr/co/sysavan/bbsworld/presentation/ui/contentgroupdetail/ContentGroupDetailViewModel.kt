/*
 * Backs a content group detail screen: it loads the group header and its contents for each content
 * type, marks items that already have a completed download record, and handles liking and unliking
 * the group or single items. It also manages a download selection, sends the selected ids to the
 * server, and hands the successful ones to a background work request whose progress it observes.
 * The header, type list, per-type content map and selection are shared mutable state; content
 * objects are changed in place and passed whole in events. Every UI change goes through sendEvent
 * into the reducer behind `state`. contentGroupId must be set before any load or group like.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.work.WorkInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.Locale
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import kr.co.sysavan.bbsworld.data.database.mapper.DownloadMapper
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.domain.DownloadCheckType
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.PermissionType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.appreview.AppReview
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload
import kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.model.remote.common.Header
import kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload
import kr.co.sysavan.bbsworld.domain.networkchecker.NetworkState
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer
import kr.co.sysavan.bbsworld.domain.usecase.ContentGroupDetailUseCase
import kr.co.sysavan.bbsworld.domain.usecase.LikeUseCase
import kr.co.sysavan.bbsworld.domain.usecase.VideoUseCase
import kr.co.sysavan.bbsworld.domain.worker.SSWorkManager
import kr.co.sysavan.bbsworld.presentation.base.BaseViewModel
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

/**
 * The mutable fields below are the working copy of the screen; each handler changes them and then
 * re-sends them to the reducer in an event.
 */
@HiltViewModel
class ContentGroupDetailViewModel @Inject constructor(
    private val membershipConfig: SSMembershipConfig,
    private val dataStoreRepository: DataStoreRepository,
    private val contentGroupDetailUseCase: ContentGroupDetailUseCase,
    private val likeUseCase: LikeUseCase,
    private val videoUseCase: VideoUseCase,
    private val downloadManager: SSDownloadManager,
    private val workManager: SSWorkManager,
    private val soundPlayer: SSSoundPlayer,
    private val appReview: AppReview
) :
    BaseViewModel<ContentGroupDetailScreenState, ContentGroupDetailScreenEvent>() {

    companion object {
        /**
         * Key under which startDownload reads the content locale; deviceLocale is the fallback
         * when nothing is stored.
         */
        private const val DATASTORE_KEY_CONTENT_LOCALE = "CONTENT_LOCALE"
        private const val LIMIT = 100
        /**
         * Initial value of `start`.
         */
        private const val START = 0

        /**
         * contentGroupId keeps this value until a caller assigns the real id; getContent and the
         * group like calls send whatever contentGroupId holds at that moment.
         */
        private const val DEFAULT_CONTENT_GROUP = 0

        /**
         * checkPopup looks up one of these two resource ids in the download store, chosen by
         * screen orientation.
         */
        const val RESOURCE_SUBSCRIPTION_POPUP_LANDSCAPE_IMAGE_ID =
            "subscription_ad_image_landscape"
        const val RESOURCE_SUBSCRIPTION_POPUP_PORTRAIT_IMAGE_ID =
            "subscription_ad_image_portrait"

        /**
         * Caps the selection: addDownload stops at 100 ids, and addALLDownload and
         * updateDownloadList take at most 100 eligible items per type.
         */
        private const val DOWNLOAD_MAX = 100
    }

    override val state: Flow<ContentGroupDetailScreenState>
        get() = _reducer.state

    /**
     * Read by getContent and by likeContentGroup as the id of the group to load or like.
     */
    var contentGroupId = DEFAULT_CONTENT_GROUP
        set

    var fetchMore = false
        private set

    /**
     * Guards against overlapping loads: getContent returns early while it is true, and each
     * emitted response, success or failure, clears it.
     */
    private var isFetch = false
    /**
     * Recomputed by updateDownloadList and cleared at the start of every getContent call,
     * including calls that return early.
     */
    private var selectedAll = false
    private var start = START

    private val _reducer = ContentGroupDetailReducer(
        initialState = ContentGroupDetailScreenState.initial()
    )

    /**
     * With replay = 1, a new collector immediately gets the most recent NetworkState.
     */
    private val _networkState = MutableSharedFlow<NetworkState>(replay = 1)
    val networkState: SharedFlow<NetworkState> = _networkState

    /**
     * Java's Locale can report Indonesian with the legacy code "in", so it is mapped to "id";
     * every other language code passes through unchanged.
     */
    private val deviceLocale =
        if (Locale.getDefault().language.equals("in")) "id" else Locale.getDefault().language

    /**
     * Replaced on each successful load; updateContentGroupLiked changes its like flag in place.
     */
    private var contentHeader = Header()
    private var contentTypeList = SnapshotStateList<String>()
    /**
     * Maps a content type name to its contents. getContent adds or replaces only the requested
     * key, so lists loaded earlier for other types stay cached.
     */
    private var typedContentList = SnapshotStateMap<String, List<Content>>()

    var contentType = "ALL"
        set

    /**
     * Ids of the contents selected for download; downloadMode(false), addALLDownload and
     * removeALLDownload empty it.
     */
    private val downloadList = SnapshotStateList<Int>()

    /**
     * If no record is stored for the resource, a default InitialDownload is used, so the LoadPopup
     * event is still sent with whatever path getLocalPath returns for it.
     */
    fun checkPopup(isLandscape: Boolean) = viewModelScope.launch {
        val resourceId = when (isLandscape) {
            true -> RESOURCE_SUBSCRIPTION_POPUP_LANDSCAPE_IMAGE_ID
            false -> RESOURCE_SUBSCRIPTION_POPUP_PORTRAIT_IMAGE_ID
        }

        val popupInfo = downloadManager.selectInitialDownload(resourceId) ?: InitialDownload()
        val localPath =
            downloadManager.getLocalPath(popupInfo.localPath, popupInfo.contentLength)
        sendEvent(ContentGroupDetailScreenEvent.LoadPopup(popupUrl = localPath))

    }

    fun checkUser() {
        // valueOf throws IllegalArgumentException if the stored string is not a PermissionType
        // constant name. C and D map to a free member, E to a guest, and all other constants to a
        // subscriber.
        when (PermissionType.valueOf(membershipConfig.permissionType)) {
            PermissionType.C, PermissionType.D -> {
                sendEvent(
                    ContentGroupDetailScreenEvent.UpdateUser(
                        user = User.FREE_MEMBER,
                        userEmail = membershipConfig.userEmail,
                        contentGroupLikeCount = membershipConfig.likeContentGroupCount,
                        contentLikeCount = membershipConfig.likeContentCount
                    )
                )
            }

            PermissionType.E -> {
                sendEvent(
                    ContentGroupDetailScreenEvent.UpdateUser(
                        user = User.GUEST,
                        userEmail = membershipConfig.userEmail,
                        contentGroupLikeCount = membershipConfig.likeContentGroupCount,
                        contentLikeCount = membershipConfig.likeContentCount
                    )
                )
            }

            else -> {
                sendEvent(
                    ContentGroupDetailScreenEvent.UpdateUser(
                        user = User.SUBSCRIPTION_MEMBER,
                        userEmail = membershipConfig.userEmail,
                        contentGroupLikeCount = membershipConfig.likeContentGroupCount,
                        contentLikeCount = membershipConfig.likeContentCount
                    )
                )
            }
        }

        // The "ALL" contents are loaded only after the user event is sent.
        getContent(contentType = "ALL")
    }

    /**
     * Reload is sent before the fetch, so the reducer can reset the screen before Initialized or
     * Fail arrives.
     */
    fun reload() {
        sendEvent(ContentGroupDetailScreenEvent.Reload)
        getContent(contentType = "ALL")
    }

    /**
     * The content type argument is the key under which the returned contents are cached, unless
     * the response has no content types.
     */
    fun getContent(contentType: String = "ALL") = viewModelScope.launch {
        selectedAll = false
        if (isFetch) {
            return@launch
        }

        isFetch = true
        contentGroupDetailUseCase.getContentGroupDetail(
            id = contentGroupId,
            contentType = contentType
        ).collect { response ->
            when (response) {
                is Response.Success -> {
                    response.value.also { it ->
                        contentHeader = it.header
                        // With content types, the type list is replaced and the contents go under
                        // the requested key. Without them, the list becomes just "ALL" and the
                        // contents go under "ALL" whatever type was asked for.
                        if (it.contentTypes.isNotEmpty()) {
                            contentTypeList = it.contentTypes.toMutableStateList()
                            typedContentList[contentType] = it.contents.toMutableStateList()
                        } else {
                            contentTypeList = mutableStateListOf("ALL")
                            typedContentList["ALL"] = it.contents.toMutableStateList()
                        }

                        // A content is marked DOWNLOADED when a record with the same id has status
                        // COMPLETED. Every cached type is checked, not only the one just loaded.
                        // Statuses are never reset to NONE here.
                        val completedList = downloadManager.selectAllVideoDownload()

                        typedContentList.forEach { (type, _) ->
                            typedContentList[type]?.forEach {
                                completedList.firstOrNull { video ->
                                    video.id == it.id && video.downloadStatus == DownloadStatus.COMPLETED
                                }?.let { _ ->
                                    it.status = DownloadCheckType.DOWNLOADED
                                }
                            }
                        }

                        sendEvent(
                            ContentGroupDetailScreenEvent.Initialized(
                                header = contentHeader,
                                contentTypeList = contentTypeList,
                                typedContentList = typedContentList
                            )
                        )
                        // Reset only after Initialized is sent, so a call made while the event is
                        // sent is still ignored.
                        isFetch = false
                    }
                }

                else -> {
                    // Any response other than Success, not only Error, ends the load with Fail.
                    sendEvent(ContentGroupDetailScreenEvent.Fail)
                    isFetch = false
                }
            }
        }
    }

    /**
     * true likes the current group and false unlikes it; both run on viewModelScope.
     */
    fun likeContentGroup(status: Boolean) = viewModelScope.launch {
        if (status) {
            likeContentGroup(contentGroupId)
        } else {
            unlikeContentGroup(contentGroupId)
        }
    }

    /**
     * Success and any response that is not an Error count as liked. An Error with code 402 sends
     * UnavailableItem; other error codes change nothing.
     */
    private suspend fun likeContentGroup(id: Int) {
        likeUseCase.likeContentGroup(id).collect { response ->
            when (response) {
                is Response.Success -> {
                    updateContentGroupLiked(true)
                }

                is Response.Error -> {
                    when (response.code) {
                        402 -> {
                            sendEvent(event = ContentGroupDetailScreenEvent.UnavailableItem)
                        }
                    }
                }

                else -> {
                    updateContentGroupLiked(true)
                }
            }
        }
    }

    /**
     * Mirrors likeContentGroup: Success and any non-Error response count as unliked, and only a
     * 402 error is reported.
     */
    private suspend fun unlikeContentGroup(id: Int) {
        likeUseCase.unlikeContentGroup(id).collect { response ->
            when (response) {
                is Response.Success -> {
                    updateContentGroupLiked(false)
                }

                is Response.Error -> when (response.code) {
                    402 -> {
                        sendEvent(event = ContentGroupDetailScreenEvent.UnavailableItem)
                    }
                }

                else -> {
                    updateContentGroupLiked(false)
                }
            }
        }
    }

    /**
     * Changes the header's like flag in place and moves the stored group-like counter by one, for
     * example 3 becomes 4 on a like and 2 on an unlike. The counter then goes out with the
     * unchanged content-like counter.
     */
    private fun updateContentGroupLiked(status: Boolean) {
        contentHeader.like = status
        if (status) membershipConfig.likeContentGroupCount++
        else membershipConfig.likeContentGroupCount--

        sendEvent(
            ContentGroupDetailScreenEvent.UpdateContentGroup(
                header = contentHeader,
                typedContentList = typedContentList,
                contentGroupLikeCount = membershipConfig.likeContentGroupCount,
                contentLikeCount = membershipConfig.likeContentCount
            )
        )
    }

    /**
     * Same dispatch as likeContentGroup, applied to a single content id.
     */
    fun likeContent(id: Int, status: Boolean) = viewModelScope.launch {
        if (status) {
            likeContent(id)
        } else {
            unlikeContent(id)
        }
    }

    /**
     * Same response handling as the group variant: Success and any non-Error response count as
     * liked, and only a 402 error is reported.
     */
    private suspend fun likeContent(id: Int) {
        likeUseCase.likeContent(id).collect { response ->
            when (response) {
                is Response.Success -> updateContentLiked(id, true)
                is Response.Error -> when (response.code) {
                    402 -> {
                        sendEvent(event = ContentGroupDetailScreenEvent.UnavailableItem)
                    }
                }

                else -> {
                    updateContentLiked(id, true)
                }
            }
        }
    }

    /**
     * Success and any non-Error response count as unliked; a 402 error sends UnavailableItem.
     */
    private suspend fun unlikeContent(id: Int) {
        likeUseCase.unlikeContent(id).collect { response ->
            when (response) {
                is Response.Success -> {
                    updateContentLiked(id, false)
                }

                is Response.Error -> when (response.code) {
                    402 -> {
                        sendEvent(event = ContentGroupDetailScreenEvent.UnavailableItem)
                    }
                }

                else -> {
                    updateContentLiked(id, false)
                }
            }
        }
    }

    /**
     * Moves the stored content-like counter by one, then keeps the offline download record and
     * every cached list in step with the new like flag.
     */
    private suspend fun updateContentLiked(id: Int, status: Boolean) {
        if (status) membershipConfig.likeContentCount++
        else membershipConfig.likeContentCount--

        if (id > 0) {
            // For a positive id with a stored download record, the record's JSON is decoded, its
            // like flag is set and it is written back, so the downloaded copy shows the same like
            // state.
            val downloadInfo = downloadManager.selectVideoDownload(id)
            if (downloadInfo.info.isNotEmpty()) {
                // A new Moshi instance with KotlinJsonAdapterFactory is built on each call so
                // VideoDownload can be mapped by reflection.
                val moshi: Moshi = Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                val videoDownloadJsonAdapter: JsonAdapter<VideoDownload> =
                    moshi.adapter<VideoDownload>(VideoDownload::class.java)
                val videoDownload = videoDownloadJsonAdapter.fromJson(downloadInfo.info)
                videoDownload?.like = status
                val json = videoDownloadJsonAdapter.toJson(videoDownload)
                downloadManager.updateVideoDownloadInfo(id, json)
            }
        }

        // The same content can appear under several type keys, such as "ALL" and its own type, so
        // every list is scanned and each match is updated.
        typedContentList.forEach { (_, contents) ->
            contents.forEach {
                if (id == it.id) {
                    it.like = status
                }
            }
        }

        sendEvent(
            ContentGroupDetailScreenEvent.UpdateContentGroup(
                header = contentHeader,
                typedContentList = typedContentList,
                contentGroupLikeCount = membershipConfig.likeContentGroupCount,
                contentLikeCount = membershipConfig.likeContentCount
            )
        )
    }

    /**
     * Leaving download mode drops the selection; entering keeps it. Both refresh statuses before
     * the mode event.
     */
    fun downloadMode(downloadMode: Boolean) {
        if (downloadMode.not()) {
            downloadList.clear()
        }

        updateDownloadList()
        sendEvent(event = ContentGroupDetailScreenEvent.DownloadMode(downloadMode = downloadMode))
    }

    /**
     * Calls are ignored once 100 ids are held. The id is not checked against ids already in the
     * list.
     */
    fun addDownload(id: Int) {
        if (downloadList.size < DOWNLOAD_MAX) {
            downloadList.add(id)
            updateDownloadList()
        }
    }

    /**
     * The selection is rebuilt from scratch. Games are excluded, and at most DOWNLOAD_MAX eligible items
     * are taken per type.
     */
    fun addALLDownload() {
        // Starts from an empty selection, so earlier single picks are discarded.
        downloadList.clear()
        contentTypeList.forEach { type ->
            typedContentList[type]?.let {
                // Uses the same eligibility filter as updateDownloadList.
                val allow =
                    it.filter { it.type != "GAME" && it.status.ordinal != DownloadStatus.COMPLETED.ordinal }
                        .take(DOWNLOAD_MAX)
                // A type's eligible ids are added only when the running selection size differs
                // from that type's eligible count. Example: "ALL" with 5 eligible adds 5 ids (0 ≠
                // 5). A next type with 5 eligible is skipped (5 = 5), while one with 3 eligible
                // adds 3, giving 8.
                if (downloadList.size != allow.size) {
                    it.filter { it.type != "GAME" && it.status.ordinal != DownloadStatus.COMPLETED.ordinal }
                        .take(DOWNLOAD_MAX).map { downloadList.add(it.id) }
                }
            }
        }

        updateDownloadList()
    }

    /**
     * Removes one occurrence of the id, matched as a value, not as an index.
     */
    fun removeDownload(id: Int) {
        downloadList.remove(id)
        updateDownloadList()
    }

    fun removeALLDownload() {
        downloadList.clear()
        updateDownloadList()
    }

    /**
     * The lock covers only the call that launches the coroutine; the body runs later on
     * viewModelScope.
     */
    @Synchronized
    fun updateDownloadList(notify: Boolean = true) = viewModelScope.launch {
        // Fetches all download records once per refresh and uses them for every type.
        val list = downloadManager.selectAllVideoDownload()

        typedContentList.forEach { (type, _) ->
            val allow =
                typedContentList[type]!!.filter { it.type != "GAME" && it.status.ordinal != DownloadStatus.COMPLETED.ordinal }
                    .take(DOWNLOAD_MAX)

            // Precedence per content: a completed record makes it DOWNLOADED, otherwise membership
            // in the selection makes it SELECT, otherwise NONE.
            typedContentList[type]!!.forEach { content ->
                val completed = list.firstOrNull { it.id == content.id && it.downloadStatus == DownloadStatus.COMPLETED }

                if (completed != null) {
                    content.status = DownloadCheckType.DOWNLOADED
                } else if (downloadList.contains(content.id)) {
                    content.status = DownloadCheckType.SELECT
                } else {
                    content.status = DownloadCheckType.NONE
                }
            }

            // Overwritten on each type, so the final value compares the selection with the last
            // type iterated. For example, 5 selected against eligible counts 5 and 3 ends true or
            // false depending on map order.
            selectedAll = downloadList.size == allow.size
        }

        // Passing notify = false updates statuses in place without an event.
        if (notify) {
            sendEvent(
                event = ContentGroupDetailScreenEvent.UpdateDownloadList(
                    typedContentList = typedContentList,
                    selectedAll = selectedAll,
                    selectCount = downloadList.size
                )
            )
        }
    }

    /**
     * Requests download info for each selected id in turn, stores a record for each success, and
     * starts one work request holding only the successful ids.
     */
    fun startDownload() = viewModelScope.launch {
        val success = arrayListOf<Int>()

        // The selection is copied first because downloadMode(false) below empties downloadList.
        downloadList.toList().also {
            sendEvent(event = ContentGroupDetailScreenEvent.DownloadMode(downloadMode = false))
            sendEvent(event = ContentGroupDetailScreenEvent.DownloadStart)

            // The stored content locale is used if present; otherwise deviceLocale. The same value
            // is sent with each request and saved in each record.
            val resolution = dataStoreRepository.getString(
                key = DATASTORE_KEY_CONTENT_LOCALE,
                defaultValue = deviceLocale
            )


            it.forEach { id ->
                videoUseCase.videoDownload(id = id, contentLocale = resolution)
                    .collect { response ->
                        when (response) {
                            is Response.Success -> {

                                val videoId = response.value.id
                                val url = response.value.url
                                val json = DownloadMapper.convertToJson(response.value)

                                // Only ids whose request succeeded go to the worker; 402 errors
                                // send UnavailableItem and other failures are skipped silently.
                                success.add(videoId)
                                downloadManager.insertVideoDownload(
                                    download = VideoDownloadInfo(
                                        id = videoId,
                                        url = url,
                                        info = json,
                                        contentLocale = resolution
                                    )
                                )
                            }

                            is Response.Error -> {
                                if (response.code == 402)
                                    sendEvent(event = ContentGroupDetailScreenEvent.UnavailableItem)
                            }

                            else -> {}
                        }

                    }
            }

            val workRequest = workManager.videoDownloadWorkRequest(
                from = "content_group_detail",
                downloadList = success
            )

            workManager.startVideoDownload(workRequest)
            // The observer follows this specific work by its id.
            registerDownloadObserver(workRequest.id)
        }
    }

    fun cancelDownload() = viewModelScope.launch {
        // The selection is copied before downloadMode(false) empties it; the copied ids are the
        // ones whose records are deleted.
        downloadList.toList().also {
            downloadMode(false)

            // Cancels only the first running or enqueued work that getWorkId finds, if there is
            // one.
            getWorkId()?.also { id ->
                workManager.cancelVideoDownload(id)
            }

            it.forEach { id ->
                downloadManager.deleteDownload(id)
            }

            sendEvent(event = ContentGroupDetailScreenEvent.DownloadFinish)
        }
    }

    /**
     * get() blocks the calling thread until the work info list is available. Returns the id of the
     * first RUNNING or ENQUEUED entry, else null.
     */
    private fun getWorkId(): UUID? {
        val workInfoList = workManager.getWorkInfo().get()
        workInfoList.forEach {
            if (it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED)
                return it.id
        }

        return null
    }

    /**
     * The default argument calls getWorkId, so calling with no argument blocks. observeForever has
     * no lifecycle owner, so the observer stays attached until unregisterDownloadObserver removes
     * it. Failures are logged with type "register".
     */
    fun registerDownloadObserver(workId: UUID? = getWorkId()) {
        runCatching {
            workId?.also {
                workManager.workInstance.getWorkInfoByIdLiveData(it).observeForever(downloadObserver)
            }
        }.fold(
            onSuccess = {},
            onFailure = { throwable ->
                WebLogger.downloadError(
                    type = "register",
                    cause = throwable.cause?.message ?: "unknown",
                    msg = throwable.message ?: "unknown"
                )
            }
        )
    }

    /**
     * Counterpart to registerDownloadObserver; a null id does nothing, and failures are logged
     * with type "unregister".
     */
    fun unregisterDownloadObserver(workId: UUID? = getWorkId()) {
        runCatching {
            workId?.also {
                workManager.workInstance.getWorkInfoByIdLiveData(it)
                    .removeObserver(downloadObserver)
            }
        }.fold(
            onSuccess = {},
            onFailure = { throwable ->
                WebLogger.downloadError(
                    type = "unregister",
                    cause = throwable.cause?.message ?: "unknown",
                    msg = throwable.message ?: "unknown"
                )
            }
        )
    }

    fun hideDownloadFailToast() {
        sendEvent(event = ContentGroupDetailScreenEvent.HideDownloadFailToast)
    }

    fun playSoundPool(resource: Int) {
        soundPlayer.playSoundPool(resource)
    }

    fun stopSoundPool() {
        soundPlayer.stopSoundPool()
    }

    /**
     * Turns WorkInfo updates into screen events, reading the progress keys "status", "id",
     * "downloadLength" and "contentLength"; a missing id reads as -1.
     */
    private val downloadObserver: Observer<WorkInfo?> =
        Observer<WorkInfo?> { workInfo ->
            workInfo?.also {
                val progress = it.progress
                when (it.state) {
                    WorkInfo.State.RUNNING -> {
                        // Nothing happens when "status" is absent. A value that is not a
                        // DownloadStatus constant name makes valueOf throw.
                        progress.getString("status")?.let { status ->
                            when (DownloadStatus.valueOf(status)) {
                                DownloadStatus.PROGRESS -> {
                                    val id =
                                        progress.getInt("id", -1)
                                    val downloadLength =
                                        progress.getLong("downloadLength", 0).toFloat()
                                    val contentLength =
                                        progress.getLong("contentLength", 0).toFloat()

                                    // A fraction from 0 to 1, not a percentage. For example,
                                    // 2,500,000 of 10,000,000 bytes gives 0.25; a zero content
                                    // length or zero bytes gives 0f.
                                    val percent =
                                        if (contentLength > 0 && downloadLength > 0) downloadLength / contentLength else 0f

                                    sendEvent(
                                        ContentGroupDetailScreenEvent.UpdateDownloadProgress(
                                            downloadId = id,
                                            downloadProgress = percent
                                        )
                                    )
                                }

                                // Only FAIL also shows the failure toast; RESPONSE_FAIL and
                                // RESPONSE_ERROR just mark the item as failed.
                                DownloadStatus.FAIL -> {
                                    val id =
                                        progress.getInt("id", -1)
                                    sendEvent(ContentGroupDetailScreenEvent.DownloadError(downloadErrorId = id))
                                    sendEvent(ContentGroupDetailScreenEvent.ShowDownloadFailToast)
                                }

                                DownloadStatus.RESPONSE_FAIL -> {
                                    val id =
                                        progress.getInt("id", -1)
                                    sendEvent(ContentGroupDetailScreenEvent.DownloadError(downloadErrorId = id))
                                }

                                DownloadStatus.RESPONSE_ERROR -> {
                                    val id =
                                        progress.getInt("id", -1)
                                    sendEvent(ContentGroupDetailScreenEvent.DownloadError(downloadErrorId = id))
                                }

                                // Same reset as a finished work: the finish event, progress reset
                                // to id -1 at 0f, and leaving download mode, which clears the
                                // selection.
                                DownloadStatus.FINISH -> {
                                    sendEvent(ContentGroupDetailScreenEvent.DownloadFinish)
                                    sendEvent(
                                        ContentGroupDetailScreenEvent.UpdateDownloadProgress(
                                            downloadId = -1,
                                            downloadProgress = 0f
                                        )
                                    )
                                    downloadMode(false)
                                }

                                else -> {
                                }
                            }
                        }
                    }

                    // Both end states reset the screen the same way. FAILED and BLOCKED fall to
                    // the no-op branch.
                    WorkInfo.State.SUCCEEDED, WorkInfo.State.CANCELLED -> {
                        sendEvent(ContentGroupDetailScreenEvent.DownloadFinish)
                        sendEvent(
                            ContentGroupDetailScreenEvent.UpdateDownloadProgress(
                                downloadId = -1,
                                downloadProgress = 0f
                            )
                        )
                        downloadMode(false)
                    }

                    else -> {
                        //no op
                    }
                }
            }
        }

    /**
     * The review calls below are suspend wrappers around AppReview, so callers need a coroutine.
     */
    suspend fun updateReviewRequestedCount() {
        appReview.updateReviewRequestedCount()
    }

    suspend fun checkReviewCondition(): Boolean = appReview.checkRequestCondition()

    suspend fun requestReview() {
        appReview.request()
    }

    /**
     * Single path into the reducer; the reducer turns each event into the state exposed by
     * `state`.
     */
    private fun sendEvent(event: ContentGroupDetailScreenEvent) {
        _reducer.sendEvent(event = event)
    }
}
