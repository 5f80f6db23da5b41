/*
 * Drives the search screen. It reads the stored membership permission to tell the screen what kind
 * of user is signed in, then fetches search results and turns each outcome into a
 * SearchScreenEvent for SearchReducer, whose state the screen observes. Search results live in
 * contentList, which like toggles change in place before the list is sent again. checkUser posts
 * the user before starting a search, and getSearch uses isFetch and searchJob to keep overlapping
 * requests apart. Liking or unliking also keeps the stored like count and any saved video download
 * info in step.
 */
package kr.co.sysavan.bbsworld.presentation.ui.search

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.domain.PermissionType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload
import kr.co.sysavan.bbsworld.domain.networkchecker.NetworkState
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer
import kr.co.sysavan.bbsworld.domain.usecase.LikeUseCase
import kr.co.sysavan.bbsworld.domain.usecase.SearchUseCase
import kr.co.sysavan.bbsworld.presentation.base.BaseViewModel

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val membershipConfig: SSMembershipConfig,
    private val searchUseCase: SearchUseCase,
    private val likeUseCase: LikeUseCase,
    private val downloadManager: SSDownloadManager,
    private val soundPlayer: SSSoundPlayer,
) : BaseViewModel<SearchScreenState, SearchScreenEvent>() {
    companion object {
        private const val START: Int = 0
        /**
         * start is never reassigned in this class, so every request asks for results from START up
         * to this limit.
         */
        private const val LIMIT: Int = 100

        const val RESOURCE_SUBSCRIPTION_POPUP_LANDSCAPE_IMAGE_ID =
            "subscription_ad_image_landscape"

        const val RESOURCE_SUBSCRIPTION_POPUP_PORTRAIT_IMAGE_ID =
            "subscription_ad_image_portrait"

        const val RESOURCE_SUBSCRIPTION_BANNER_ID = "subscription_banner"
    }

    /**
     * Owns the screen state; every sendEvent call in this class goes through this reducer.
     */
    private val searchScreenReducer = SearchReducer(SearchScreenState.initial())

    override val state: Flow<SearchScreenState> = searchScreenReducer.state

    internal fun sendEvent(event: SearchScreenEvent) = searchScreenReducer.sendEvent(event)

    /**
     * With replay 1, a collector that subscribes late still receives the most recent network
     * state.
     */
    private val _networkState: MutableSharedFlow<NetworkState> =
        MutableSharedFlow(replay = 1, extraBufferCapacity = 0)
    val networkState: SharedFlow<NetworkState> = _networkState

    /**
     * Overwritten by every getSearch call, including reset searches started with the default empty
     * keyword.
     */
    var searchKeyword: String = ""
    private var contentList: SnapshotStateList<Content> = SnapshotStateList()

    var contentType: String = "ALL"

    var fetchMore: Boolean = false
        private set

    // Guards against starting a second search while one is still being collected
    internal var isFetch = false

    /**
     * Holds the coroutine of the latest search so that a later reset call can cancel it.
     */
    private var searchJob: Job? = null

    private var start = START

    /**
     * Picks the landscape or portrait resource id, looks up its stored download record and sends
     * the resolved local path to the screen as LoadPopup.
     */
    fun checkPopup(isLandscape: Boolean) = viewModelScope.launch {
        val image = downloadManager.selectInitialDownload(
            id = if (isLandscape) {
                RESOURCE_SUBSCRIPTION_POPUP_LANDSCAPE_IMAGE_ID
            } else RESOURCE_SUBSCRIPTION_POPUP_PORTRAIT_IMAGE_ID
        )

        sendEvent(
            SearchScreenEvent.LoadPopup(
                downloadManager.getLocalPath(
                    localPath = image.localPath,
                    contentLength = image.contentLength
                )
            )
        )
    }

    fun showPopup(status: Boolean) {
        sendEvent(SearchScreenEvent.ShowPopup(status))
    }

    /**
     * Uses the same lookup as checkPopup, but for the banner resource id.
     */
    private suspend fun getSubscriptionBannerPath(): String {
        val image = downloadManager.selectInitialDownload(
            id = RESOURCE_SUBSCRIPTION_BANNER_ID
        )
        return downloadManager.getLocalPath(
            localPath = image.localPath,
            contentLength = image.contentLength
        )
    }

    fun checkUser(keyword: String) = viewModelScope.launch {
        // valueOf throws if the stored string is not a PermissionType constant name; the launched
        // coroutine then fails before any search runs. C and D map to a free member, E to a guest,
        // and every other constant to a subscription member.
        when (PermissionType.valueOf(membershipConfig.permissionType)) {
            PermissionType.C,
            PermissionType.D ->
                sendEvent(
                    SearchScreenEvent.UpdateUser(
                        user = User.FREE_MEMBER,
                        userEmail = membershipConfig.userEmail,
                        contentLikeCount = membershipConfig.likeContentCount
                    )
                )
            PermissionType.E ->
                sendEvent(
                    SearchScreenEvent.UpdateUser(
                        user = User.GUEST,
                        userEmail = membershipConfig.userEmail,
                        contentLikeCount = membershipConfig.likeContentCount
                    )
                )
            else ->
                sendEvent(
                    SearchScreenEvent.UpdateUser(
                        user = User.SUBSCRIPTION_MEMBER,
                        userEmail = membershipConfig.userEmail,
                        contentLikeCount = membershipConfig.likeContentCount
                    )
                )
        }
        // Runs only after the user event has been sent, with reset defaulting to true.
        getSearch(keyword = keyword)
    }

    /**
     * Sends Reload first, then starts a reset search.
     */
    fun reload(keyword: String = "") {
        sendEvent(SearchScreenEvent.Reload)
        getSearch(keyword)
    }

    /**
     * Each call launches its own coroutine. With reset, it cancels the previous search, clears the
     * held list and sends Reset before fetching.
     */
    fun getSearch(
        keyword: String = "",
        reset: Boolean = true
    ) = viewModelScope.launch {
        searchKeyword = keyword
        if (reset) {
            searchJob?.cancel()
            isFetch = false
            contentList.clear()
            sendEvent(SearchScreenEvent.Reset)
        }
        // A reset cancels a search still being collected, so the new keyword starts its own
        // request. Without reset, a call made while a search is collecting starts no second
        // request.
        if (isFetch) return@launch
        isFetch = true
        // coroutineContext[Job] is this launched coroutine, which is stored so that the next reset
        // call can cancel it.
        searchJob = coroutineContext[Job]

        // Every request uses type ALL, offset START and LIMIT results, with only the keyword
        // varying.
        searchUseCase.getSearch(
            type = "ALL",
            start = start,
            limit = LIMIT,
            keyword = keyword
        ).collect { response ->
            if (response is Response.Success) {
                // Replaces the held list with a new state list built from the response, so later
                // like updates change this list.
                contentList = response.value.contents.toMutableStateList()

                sendEvent(
                    SearchScreenEvent.Initialized(
                        searchResultIsEmpty = response.value.searchResultIsEmpty,
                        contentList = contentList
                    )
                )
            } else {
                // Any response other than Success sends Fail.
                sendEvent(SearchScreenEvent.Fail)
            }
            // Cleared after each emission, so once the first response arrives, a non-reset search
            // can start even if this flow keeps emitting.
            isFetch = false
        }
    }


    /**
     * true routes to the liking overload and false to unlikeContent; both collect the use case
     * flow inside this coroutine.
     */
    fun likeContent(id: Int, status: Boolean) = viewModelScope.launch {
        if (status) {
            likeContent(
                id = id
            )
        } else {
            unlikeContent(
                id = id
            )
        }
    }

    private suspend fun likeContent(id: Int) {
        likeUseCase.likeContent(
            id = id
        ).collect { response ->
            if (response is Response.Success) {
                updateContentLiked(
                    id = id,
                    status = true
                )
            } else if (response is Response.Error) {
                // Only error code 402 produces UnavailableItem; other errors change nothing.
                if (response.code == 402) {
                    sendEvent(SearchScreenEvent.UnavailableItem)
                }
            } else {
                // A response that is neither Success nor Error still marks the content as liked.
                updateContentLiked(id, true)
            }
        }
    }

    internal suspend fun unlikeContent(id: Int) {
        likeUseCase.unlikeContent(
            id = id
        ).collect { response ->
            if (response is Response.Success) {
                updateContentLiked(id, false)
            } else if (response is Response.Error) {
                if (response.code == 402) {
                    sendEvent(SearchScreenEvent.UnavailableItem)
                }
            } else {
                // As with liking, a response that is neither Success nor Error still applies the
                // unlike.
                updateContentLiked(id, false)
            }
        }
    }

    /**
     * The stored like count moves by exactly one per call; for example, a count of 3 becomes 4
     * when liking and 2 when unliking.
     */
    internal suspend fun updateContentLiked(id: Int, status: Boolean) {

        if (status) {
            membershipConfig.likeContentCount = membershipConfig.likeContentCount + 1
        } else {
            membershipConfig.likeContentCount = membershipConfig.likeContentCount - 1
        }

        // Only positive ids are checked against saved downloads. The saved info JSON is decoded,
        // its like flag is set and the JSON is written back, so an offline copy shows the same
        // state.
        if (id > 0) {
            val content = downloadManager.selectVideoDownload(id = id)
            if (content.info.isNotEmpty()) {
                val moshi = Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()

                val videoDownloadInfo =
                    moshi.adapter(VideoDownload::class.java)
                        .fromJson(content.info)

                videoDownloadInfo?.like = status

                val downloadInfo = moshi.adapter(VideoDownload::class.java)
                    .toJson(videoDownloadInfo)

                downloadManager.updateVideoDownloadInfo(
                    id = id,
                    info = downloadInfo
                )
            }
        }

        // Changes matching items in place, then sends the same list object together with the
        // updated count.
        contentList.forEach { content ->
            if (id == content.id) {
                content.like = status
            }
        }
        sendEvent(
            SearchScreenEvent.UpdateContentList(
                contentList = contentList,
                contentLikeCount = membershipConfig.likeContentCount,
            )
        )
    }


    /**
     * Passes the resource id straight to the shared sound player.
     */
    fun playSoundPool(resource: Int) {
        soundPlayer.playSoundPool(
            resource = resource
        )
    }

    fun stopSoundPool() {
        soundPlayer.stopSoundPool()
    }
}
