/*
 * Drives a user content group detail screen by loading either server content or locally stored
 * video downloads into lists keyed by content type. It also handles like toggles, multi-select
 * deletion and multi-select download for those items. Every change reaches the UI as an event sent
 * to a reducer whose state flow the screen observes. contentTypeList, typedContentList,
 * downloadList and deleteList are shared state that the loading, selection, delete and download
 * methods all read and mutate. contentGroupType must be set before checkUser or reload, because it
 * decides whether the download store or the use case is queried.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Locale
import java.util.UUID
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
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
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload
import kr.co.sysavan.bbsworld.domain.networkchecker.NetworkState
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer
import kr.co.sysavan.bbsworld.domain.usecase.LikeUseCase
import kr.co.sysavan.bbsworld.domain.usecase.UserContentGroupDetailUseCase
import kr.co.sysavan.bbsworld.domain.usecase.VideoUseCase
import kr.co.sysavan.bbsworld.domain.worker.SSWorkManager
import kr.co.sysavan.bbsworld.presentation.base.BaseViewModel
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

@HiltViewModel
class UserContentGroupDetailViewModel @Inject constructor(
    internal val membershipConfig: SSMembershipConfig,
    private val dataStoreRepository: DataStoreRepository,
    private val userContentGroupDetailUseCase: UserContentGroupDetailUseCase,
    private val likeUseCase: LikeUseCase,
    private val videoUseCase: VideoUseCase,
    internal val downloadManager: SSDownloadManager,
    private val workManager: SSWorkManager,
    private val soundPlayer: SSSoundPlayer,
    private val appReview: AppReview
) : BaseViewModel<UserContentGroupDetailScreenState, UserContentGroupDetailScreenEvent>() {

    /**
     * The two resource ids choose the orientation-specific popup image in checkPopup, and
     * DOWNLOAD_MAX caps how many ids the download selection may hold.
     */
    companion object {
        const val RESOURCE_SUBSCRIPTION_POPUP_LANDSCAPE_IMAGE_ID = "subscription_ad_image_landscape"
        const val RESOURCE_SUBSCRIPTION_POPUP_PORTRAIT_IMAGE_ID = "subscription_ad_image_portrait"
        private const val DATASTORE_KEY_CONTENT_LOCALE = "CONTENT_LOCALE"
        private const val LIMIT = 100
        private const val START = 0
        private const val DEFAULT_CONTENT_GROUP = 0
        private const val DOWNLOAD_MAX = 100
    }

    var fetchMore = false
        private set

    /**
     * getContent returns without fetching while this is true, and nothing in this class sets it
     * back to false, so a later fetch runs only after other code clears it.
     */
    internal var isFetch = false
    private var start = START
    /**
     * Set true by addALLDelete, false by removeALLDelete and getContent, recomputed by
     * updateDownloadList, and sent to the UI with UpdateDownloadList.
     */
    internal var selectedAll: Boolean = false

    /**
     * The reducer owns the screen state: sendEvent forwards events to it and state exposes its
     * flow, so every UI change passes through an event.
     */
    private val reducer = UserContentGroupDetailReducer(
        UserContentGroupDetailScreenState.initial()
    )
    override val state: Flow<UserContentGroupDetailScreenState>
            = reducer.state
    internal fun sendEvent(event: UserContentGroupDetailScreenEvent) {
        reducer.sendEvent(event)
    }

    /**
     * replay = 1 gives a new collector the most recent network state immediately.
     */
    private val _networkState = MutableSharedFlow<NetworkState>(replay = 1)
    val networkState: SharedFlow<NetworkState> = _networkState

    /**
     * A device language of "in" is replaced by "id"; the result is the fallback content locale in
     * startDownload.
     */
    private val deviceLocale = if(Locale.getDefault().language == "in") "id" else Locale.getDefault().language;
    /**
     * getDownload replaces this with a list holding only "ALL", so in download mode every item
     * sits under that one key.
     */
    internal var contentTypeList = mutableStateListOf<String>()
    /**
     * One item id can appear under several type keys, which is why like, delete and download
     * updates scan every list instead of one.
     */
    internal var typedContentList = mutableStateMapOf<String, MutableList<Content>>()
    /**
     * "DOWNLOAD" switches loading from the remote use case to the local download store.
     */
    var contentGroupType: String = ""
    var contentType: String = "ALL"
    /**
     * Ids selected for download, capped at DOWNLOAD_MAX by addDownload; getDownload refills it
     * with the ids of stored downloads that have not completed.
     */
    private val downloadList = mutableStateListOf<Int>()

    /**
     * Ids chosen for deletion; startDelete walks this list and deleteMode(false) clears it.
     */
    internal val deleteList = mutableStateListOf<Int>()

    fun checkPopup(isLandscape: Boolean) = viewModelScope.launch {
        val resourceId = if(isLandscape){
            RESOURCE_SUBSCRIPTION_POPUP_LANDSCAPE_IMAGE_ID
        }else{
            RESOURCE_SUBSCRIPTION_POPUP_PORTRAIT_IMAGE_ID
        }
        // The initial download record for the chosen resource supplies the local path and the
        // expected length that getLocalPath uses to build the popup image path.
        val downloadInfo = downloadManager.selectInitialDownload(resourceId)
        val popupPath = downloadManager.getLocalPath(downloadInfo.localPath, downloadInfo.contentLength)
        sendEvent(UserContentGroupDetailScreenEvent.LoadPopup(popupPath))
    }
    fun checkUser() {
        // valueOf throws IllegalArgumentException if the stored string is not the exact name of a
        // PermissionType constant.
        val permissionType = PermissionType.valueOf(membershipConfig.permissionType)
        // C and D report FREE_MEMBER, E reports GUEST, and every other type reports
        // SUBSCRIPTION_MEMBER, each with the stored email and like count.
        when(permissionType){
            PermissionType.C, PermissionType.D->
                sendEvent(
                    UserContentGroupDetailScreenEvent.UpdateUser(
                        User.FREE_MEMBER,
                        membershipConfig.userEmail,
                        membershipConfig.likeContentCount
                    )
                )
            PermissionType.E->
                sendEvent(
                    UserContentGroupDetailScreenEvent.UpdateUser(
                        User.GUEST,
                        membershipConfig.userEmail,
                        membershipConfig.likeContentCount
                    )
                )
            else->
                sendEvent(
                    UserContentGroupDetailScreenEvent.UpdateUser(
                        User.SUBSCRIPTION_MEMBER,
                        membershipConfig.userEmail,
                        membershipConfig.likeContentCount
                    )
                )
        }
        // In the download group only A and B read the local store; other types get Initialized
        // with the current lists unchanged, which are empty until something fills them.
        if (contentGroupType == "DOWNLOAD") {
            when(permissionType){
                PermissionType.A, PermissionType.B-> getDownload()
                else-> sendEvent(
                    UserContentGroupDetailScreenEvent.Initialized(
                        contentTypeList,
                        typedContentList,
                        membershipConfig.likeContentCount
                    )
                )
            }
        } else {
            // Any other group fetches remote content for every type.
            getContent("ALL")
        }
    }

    /**
     * Sends Reload first and then takes the same loading branch as checkUser, but sends no
     * UpdateUser.
     */
    fun reload() {
        sendEvent(UserContentGroupDetailScreenEvent.Reload)
        val permissionType = PermissionType.valueOf(membershipConfig.permissionType)
        if (contentGroupType == "DOWNLOAD") {
            when(permissionType){
                PermissionType.A, PermissionType.B-> getDownload()
                else-> sendEvent(
                    UserContentGroupDetailScreenEvent.Initialized(contentTypeList, typedContentList,
                        membershipConfig.likeContentCount)
                )
            }
        } else {
            getContent("ALL")
        }
    }

    /**
     * selectedAll is cleared even when the call returns early because a fetch is in flight; the
     * parameter shadows the contentType property.
     */
    fun getContent(contentType: String = "ALL") = viewModelScope.launch {
        selectedAll = false
        if (isFetch) return@launch

        isFetch = true
        userContentGroupDetailUseCase.getUserContentGroupDetail(contentGroupType, contentType).collect(
            GetContentCollector(this@UserContentGroupDetailViewModel, contentType)
        )
    }
    private fun getDownload() = viewModelScope.launch {
        val video = downloadManager.selectAllVideoDownload()
        contentTypeList = mutableStateListOf("ALL")
        // Records whose info JSON fails to convert map to null and are dropped, so the "ALL" list
        // can be shorter than the stored record count.
        typedContentList["ALL"] = video.mapNotNull { videoDownload ->
            DownloadMapper.convertToObject(videoDownload.info)?.let {
                DownloadMapper.convertVideoDownloadToContent(it).apply {
                    this.type = "VIDEO"
                    this.downloadStatus = DownloadStatus.entries.first { status -> status == videoDownload.downloadStatus }
                    this.thumbnail = downloadManager.convertDownloadVideoPath(this.id, this.thumbnail)
                    // A record with an empty access scope is treated as subscriber content.
                    if (this.accessScope.isEmpty()) {
                        this.accessScope = "SUBSCRIBER"
                    }
                }
            }
        }.toMutableStateList()
        // The selection is rebuilt from the store: for example, stored records 3 (COMPLETED) and 5
        // (PROGRESS) leave downloadList holding just 5.
        downloadList.clear()
        downloadManager.selectAllVideoDownload().filter {
            (it.downloadStatus != DownloadStatus.COMPLETED )
        }.map {
            downloadList.add(it.id)
        }
        // The lists are sent only after both the content list and downloadList are rebuilt.
        sendEvent(UserContentGroupDetailScreenEvent.Initialized(contentTypeList, typedContentList,
            membershipConfig.likeContentCount))
    }

    /**
     * For each completed stored record whose info converts, every loaded item with the same id in
     * any type list is marked COMPLETED; for example, record 7 flips item 7 under both "ALL" and
     * "VIDEO", and one UpdateContentGroup follows.
     */
    private fun updateDownload() = viewModelScope.launch {
        downloadManager.selectAllVideoDownload().filter {
            (it.downloadStatus == DownloadStatus.COMPLETED )
        }.mapNotNull {
            DownloadMapper.convertToObject(it.info)
        }.map { download ->
            typedContentList.map {
                it.value.map { content ->
                    if(download.id == content.id){
                        content.downloadStatus = DownloadStatus.COMPLETED
                    }
                }
            }
        }

        sendEvent(UserContentGroupDetailScreenEvent.UpdateContentGroup(typedContentList,  membershipConfig.likeContentCount))
    }
    /**
     * Routes to the like or unlike flow; the collectors receive this view model and the id to
     * apply the result.
     */
    fun likeContent(id:Int, status: Boolean) = viewModelScope.launch{
        if (status) likeContent(id) else unlikeContent(id)
    }
    internal suspend fun likeContent(id:Int) {
        likeUseCase.likeContent(id)
            .collect(LikeContentCollector(this, id))
    }

    internal suspend fun unlikeContent(id:Int) {
        likeUseCase.unlikeContent(id)
            .collect(UnlikeContentCollector(this, id))
    }
    internal suspend fun updateContentLiked(id:Int, status:Boolean) {// 좋아요 상태 업데이트
        // The stored like count moves by one in the direction of status before the download record
        // is touched.
        if(status){
            membershipConfig.likeContentCount = membershipConfig.likeContentCount + 1
        }else{
            membershipConfig.likeContentCount = membershipConfig.likeContentCount - 1
        }
        // Only positive ids are looked up in the download store.
        if(id > 0){
            val item = downloadManager.selectVideoDownload(id)
            if(item.info.isNotEmpty() == true) { //좋아요 설정 db 업데이트
                // The record's JSON info is parsed with a reflection-based Moshi adapter, its like
                // flag is set, and it is written back so the stored download keeps the new like
                // state.
                Moshi.Builder().also {
                    it.add(KotlinJsonAdapterFactory())
                }.build().also { moshi->
                    moshi.adapter(VideoDownload::class.java).also { jsonAdapter ->
                        val updateItem = jsonAdapter.fromJson(item.info)?.apply {
                            this.like = status
                        }
                        downloadManager.updateVideoDownloadInfo(id, jsonAdapter.toJson(updateItem)!!)
                    }
                }
            }
        }
        // Every list is scanned because one item can be held under several type keys.
        typedContentList.values.map{
            it.map{
                if(id == it.id){
                    it.like = status
                }

            }
        }
        sendEvent(UserContentGroupDetailScreenEvent.UpdateContentGroup(typedContentList, membershipConfig.likeContentCount))
    }
    /**
     * Leaving delete mode drops the selection before the refreshed list and the mode event are
     * sent.
     */
    fun deleteMode(deleteMode:Boolean) {
        if (!deleteMode) {
            this.deleteList.clear()
        }
        updateDeletedList()
        sendEvent(UserContentGroupDetailScreenEvent.DeleteMode(deleteMode))
    }
    /**
     * The list does not reject duplicates, so adding an id twice needs two removeDelete calls to
     * clear it.
     */
    fun addDelete(id:Int) {
        this.deleteList.add(id)
        updateDeletedList()
    }
    /**
     * Only the "ALL" list is consulted and GAME items are skipped; if "ALL" is absent the
     * selection ends empty but selectedAll is still set true.
     */
    fun addALLDelete() {
        this.deleteList.clear()
        typedContentList["ALL"]?.filterNot {
            it.type == "GAME"
        }?.forEach {
            this.deleteList.add(it.id)
        }
        selectedAll = true
        updateDeletedList()
    }
    fun removeALLDelete() {
        this.deleteList.clear()
        selectedAll = false
        updateDeletedList()
    }

    fun removeDelete(id:Int) {
        this.deleteList.remove(id)
        updateDeletedList()
    }
    /**
     * UpdateDeletedListAction runs on the IO dispatcher inside viewModelScope, so it is cancelled
     * with the view model; notify is passed through to it.
     */
    private fun updateDeletedList(notify: Boolean = true) = viewModelScope.launch {
        launch(Dispatchers.IO) {
            UpdateDeletedListAction(this@UserContentGroupDetailViewModel, notify)()
        }
    }
    fun startDelete(soundResource:Int, toastSuccessVisible:MutableState<Boolean> ) = viewModelScope.launch {
        // cancelDownload launches its own coroutine and is not awaited, so cancelling the work
        // runs alongside the deletion loop below.
        cancelDownload()
        // Each selected id is removed from the download store and from every type list.
        for(i in deleteList) {
            downloadManager.deleteDownload(i)
            contentTypeList.forEach { contentType0 ->
                typedContentList[contentType0]?.removeAll {
                    it.id == i
                }
            }
        }
        // Must follow the loop, because deleteMode(false) clears deleteList, which the loop reads.
        deleteMode(false)
        playSoundPool(soundResource)
        // The caller's state flag is set directly to show the success toast.
        toastSuccessVisible.value = true
        sendEvent(UserContentGroupDetailScreenEvent.UpdateContentGroup(typedContentList,  membershipConfig.likeContentCount))
    }
    /**
     * Leaving download mode clears the selection, then item statuses are refreshed before the mode
     * event goes out.
     */
    fun downloadMode(downloadMode:Boolean) {
        if (!downloadMode) {
            this.downloadList.clear()
        }
        updateDownloadList()
        sendEvent(UserContentGroupDetailScreenEvent.DownloadMode(downloadMode))
    }
    fun addDownload(id:Int) {
        // An id is added only while the list holds fewer than DOWNLOAD_MAX ids. Otherwise the tap is
        // ignored.
        if (this.downloadList.size < DOWNLOAD_MAX) {
            this.downloadList.add(id)
            updateDownloadList()
        }
    }
    /**
     * For each type key in order, maxListCount is the number of eligible items (not GAME, status
     * ordinal not equal to COMPLETED's ordinal), capped at DOWNLOAD_MAX. A type is skipped when
     * the selection already holds that many ids; otherwise up to DOWNLOAD_MAX of its eligible ids
     * are added. For example, "ALL" with 150 eligible items adds 100, and a following "VIDEO" key
     * with 120 eligible items is skipped because 100 equals its max.
     */
    fun addALLDownload(){
        this.downloadList.clear()
        contentTypeList.forEach { contentType0 ->
            typedContentList[contentType0]?.let { list ->
                val maxListCount = min(DOWNLOAD_MAX, list.filter {
                    it.type != "GAME" &&
                        it.status.ordinal != DownloadStatus.COMPLETED.ordinal
                }.size)
                if (downloadList.size == maxListCount) return@forEach
                list.filter {
                    it.type != "GAME" &&
                        it.status.ordinal != DownloadStatus.COMPLETED.ordinal
                }.take(DOWNLOAD_MAX).forEach {
                    this.downloadList.add(it.id)
                }
            }
        }
        updateDownloadList()
    }
    fun removeDownload(id:Int) {
        this.downloadList.remove(id)
        updateDownloadList()
    }
    fun removeALLDownload() {
        this.downloadList.clear()
        updateDownloadList()
    }
    @Synchronized
    fun updateDownloadList(notify: Boolean = true) = viewModelScope.launch{
        val videoDownloadList = downloadManager.selectAllVideoDownload()
        for(type in typedContentList.entries) {
            type.value.let {
                val maxListCount = min(DOWNLOAD_MAX, it.filter { item ->
                    item.type != "GAME" &&
                            item.status.ordinal != DownloadStatus.COMPLETED.ordinal
                }.size)
                it.forEach { item ->
                    if (videoDownloadList.any { it.id == item.id && it.downloadStatus == DownloadStatus.COMPLETED }
                    ) {
                        item.status = DownloadCheckType.DOWNLOADED
                    } else if (downloadList.contains(item.id)) {
                        item.status = DownloadCheckType.SELECT
                    } else {
                        item.status = DownloadCheckType.NONE
                    }
                }
                typedContentList[type.key] = it
                // Recomputed for each entry, so after the loop it holds the result for the last
                // entry iterated; for example, 100 selected against a max of 100 gives true.
                selectedAll = downloadList.size == maxListCount
            }
        }
        // With notify false the statuses are still rewritten but no event is sent.
        if (notify) sendEvent(UserContentGroupDetailScreenEvent.UpdateDownloadList(typedContentList,
            selectedAll, downloadList.count()))
    }
    fun startDownload() = viewModelScope.launch{
        // The selection is copied before the mode event because later code may clear downloadList
        // while the downloads are being queued.
        val selectedDownloadList = this@UserContentGroupDetailViewModel.downloadList.toList()
        val deferredJobs = mutableListOf<Int>()
        // Only the mode event is sent here; downloadMode() is not called, so downloadList itself
        // is not cleared.
        sendEvent(UserContentGroupDetailScreenEvent.DownloadMode(false))
        sendEvent(UserContentGroupDetailScreenEvent.DownloadStart)
        // The saved content locale is preferred, with deviceLocale as the default.
        val userLocale = dataStoreRepository.getString(DATASTORE_KEY_CONTENT_LOCALE, deviceLocale)
        // The video download flows are collected one after another, and StartDownloadCollector
        // receives deferredJobs for the single work request built next.
        selectedDownloadList.forEach{ contentId ->
            videoUseCase.videoDownload(contentId, userLocale)
                .collect(StartDownloadCollector(deferredJobs, this@UserContentGroupDetailViewModel, userLocale))
        }
        val workRequest = workManager.videoDownloadWorkRequest("user_content_group_detail", deferredJobs)
        workManager.startVideoDownload(workRequest)
        // The observer is attached to this request's id so that its progress drives the screen
        // events.
        registerDownloadObserver(workRequest.id)
    }
    fun cancelDownload() = viewModelScope.launch{
        // Must be copied before downloadMode(false), which clears downloadList.
        val selectedDownloadList = downloadList.toList()
        downloadMode(false)
        // Only the first enqueued or running work is cancelled.
        getWorkId()?.also {
            workManager.cancelVideoDownload(it)
        }
        // Stored records for every id that was selected are removed.
        selectedDownloadList.forEach { contentId ->
            downloadManager.deleteDownload(contentId)
        }
        sendEvent(UserContentGroupDetailScreenEvent.DownloadFinish)
    }

    // id of the first download work that is still enqueued or running
    private fun getWorkId() :UUID? {
        // get() blocks the calling thread until WorkManager returns the work info list, and the
        // first match in list order is returned.
        workManager.getWorkInfo().get().also {
            it.forEach { workInfo ->
                when (workInfo.state) {
                    WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING -> {
                        return workInfo.id
                    }
                    else -> {
                    }
                }
            }
        }
        return null
    }
    /**
     * Running work reports progress as "status", "id", "downloadLength" and "contentLength";
     * valueOf throws IllegalArgumentException if "status" is not a DownloadStatus name.
     */
    private val downloadObserver = Observer<WorkInfo?> {
        when (it?.state) {
            WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED -> { }
            WorkInfo.State.RUNNING -> {
                it.progress.getString("status")?.let { status ->
                    when (DownloadStatus.valueOf(status)) {
                        DownloadStatus.PROGRESS -> {
                            val id = it.progress.getInt("id", -1)
                            val downloadLength = it.progress.getLong("downloadLength", 0).toFloat()
                            val contentLength = it.progress.getLong("contentLength", 0).toFloat()
                            // A missing or zero length yields 0; for example, 25 of 100 bytes
                            // gives 0.25.
                            val progress = if (contentLength > 0F && downloadLength > 0F) {
                                downloadLength / contentLength
                            } else 0F
                            sendEvent(UserContentGroupDetailScreenEvent.UpdateDownloadProgress(id, progress))
                        }
                        // Only FAIL also shows the fail toast; RESPONSE_FAIL and RESPONSE_ERROR
                        // send just the per-item error.
                        DownloadStatus.FAIL -> {
                            val id = it.progress.getInt("id", -1)
                            sendEvent(UserContentGroupDetailScreenEvent.DownloadError(id))
                            sendEvent(UserContentGroupDetailScreenEvent.ShowDownloadFailToast)
                        }
                        DownloadStatus.RESPONSE_FAIL -> {
                            val id = it.progress.getInt("id", -1)
                            sendEvent(UserContentGroupDetailScreenEvent.DownloadError(id))
                        }
                        DownloadStatus.RESPONSE_ERROR -> {
                            val id = it.progress.getInt("id", -1)
                            sendEvent(UserContentGroupDetailScreenEvent.DownloadError(id))
                        }
                        // FINISH closes download mode and also marks completed items, which
                        // SUCCEEDED and CANCELLED below do not.
                        DownloadStatus.FINISH -> {
                            sendEvent(UserContentGroupDetailScreenEvent.DownloadFinish)
                            sendEvent(UserContentGroupDetailScreenEvent.UpdateDownloadProgress(-1, 0F))
                            downloadMode(false)
                            updateDownload()
                        }
                        // A single completed item refreshes the list while the work keeps running.
                        DownloadStatus.COMPLETED -> {
                            updateDownload()
                        }
                        else -> { }
                    }
                }
            }
            WorkInfo.State.SUCCEEDED, WorkInfo.State.CANCELLED -> {
                sendEvent(UserContentGroupDetailScreenEvent.DownloadFinish)
                sendEvent(UserContentGroupDetailScreenEvent.UpdateDownloadProgress(-1, 0F))
                downloadMode(false)
            }
            else -> {}
        }
    }
    /**
     * When no id is passed, getWorkId runs at call time. observeForever is not tied to a
     * lifecycle, so the observer stays attached until unregisterDownloadObserver is called with
     * the same id. Failures are logged with "unknown" in place of a missing cause or message.
     */
    fun registerDownloadObserver(workId: UUID? = getWorkId()) {
        runCatching {
            workId?.also {
                workManager.workInstance.getWorkInfoByIdLiveData(it).observeForever(downloadObserver)
            }
        }.onFailure {
            WebLogger.downloadError("register", it.cause?.message ?: "unknown", it.message?:"unknown")
        }
    }
    /**
     * Removes the same observer instance that registration attached; a null id does nothing.
     */
    fun unregisterDownloadObserver(workId: UUID? = getWorkId()) {
        runCatching {
            workId?.also {
                workManager.workInstance.getWorkInfoByIdLiveData(it).removeObserver(downloadObserver)
            }
        }.onFailure {
            WebLogger.downloadError("unregister", it.cause?.message ?: "unknown", it.message?:"unknown")
        }
    }

    fun hideDownloadFailToast() {
        sendEvent(UserContentGroupDetailScreenEvent.HideDownloadFailToast)
    }

    fun playSoundPool(resource: Int) {
        soundPlayer.playSoundPool(resource)
    }
    fun stopSoundPool() {
        soundPlayer.stopSoundPool()
    }
    /**
     * These three delegate directly to the in-app review helper and must be called from a
     * coroutine.
     */
    suspend fun updateReviewRequestedCount() = appReview.updateReviewRequestedCount()
    suspend fun checkReviewCondition() = appReview.checkRequestCondition()
    suspend fun requestReview() = appReview.request()

}
