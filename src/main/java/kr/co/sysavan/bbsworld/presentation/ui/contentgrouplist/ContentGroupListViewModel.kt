/*
 * Drives a content-group list screen by loading groups through a use case into a Compose snapshot
 * list and pushing events to a reducer, whose state flow the screen observes. checkUser maps the
 * stored permission type to a user tier, sends that tier with the stored like count, and then
 * starts the list load. reload sends a Reload event before loading again. Liking and unliking call
 * the like use case; on success they change both the persisted like counter and the matching items
 * in the shared list, then send that list again. The class also builds localized sound resource
 * names, resolves subscription popup image paths and forwards app review calls.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.domain.PermissionType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.appreview.AppReview
import kr.co.sysavan.bbsworld.domain.appreview.ConditionType
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup
import kr.co.sysavan.bbsworld.domain.networkchecker.NetworkState
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer
import kr.co.sysavan.bbsworld.domain.usecase.ContentGroupListUseCase
import kr.co.sysavan.bbsworld.domain.usecase.LikeUseCase
import kr.co.sysavan.bbsworld.presentation.base.BaseViewModel

@HiltViewModel
class ContentGroupListViewModel @Inject constructor(
    private val membershipConfig: SSMembershipConfig,
    private val contentGroupListUseCase: ContentGroupListUseCase,
    private val likeUseCase: LikeUseCase,
    private val downloadManager: SSDownloadManager,
    private val soundPlayer: SSSoundPlayer,
    private val appReview: AppReview
) : BaseViewModel<ContentGroupListScreenState, ContentGroupListScreenEvent>() {

    /**
     * Holds the screen state starting from its initial value; every event reaches it through
     * sendEvent.
     */
    private val reducer = ContentGroupListReducer(ContentGroupListScreenState.initial())

    /**
     * With replay set to 1, a collector that subscribes late still receives the most recent
     * network state at once.
     */
    private val _networkState: MutableSharedFlow<NetworkState> = MutableSharedFlow(replay = 1)
    val networkState: SharedFlow<NetworkState> = _networkState

    // Java reports Indonesian with the legacy code "in"
    private val deviceLocale: String =
        if (Locale.getDefault().language == "in") "id" else Locale.getDefault().language

    /**
     * This same list instance is passed in both the Initialized and UpdateContentGroupList events.
     * Each load refills it rather than replacing it, so item changes made here show through those
     * events.
     */
    internal val contentGroupList = SnapshotStateList<ContentGroup>()

    override val state: Flow<ContentGroupListScreenState>
        get() = reducer.state


    /**
     * Recomputed from the current time on every read. Calendar.MONTH is zero-based, so adding 1
     * turns August into 8, which matches MONTH_OF_BABYSHARK.
     */
    private val isBabySharkMonth: Boolean
        get() {
            val calendar = Calendar.getInstance().apply {
                timeInMillis = System.currentTimeMillis()
            }
            return calendar.get(Calendar.MONTH) + 1 == MONTH_OF_BABYSHARK
        }

    companion object {
        /**
         * Device languages that have their own topic sounds; any other language falls back to
         * DEFAULT_LOCALE.
         */
        private val SUPPORT_LOCALE = listOf("en", "es", "ko", "pt", "zh", "ja", "id")
        private const val CONTENT_GROUP_BABYSHARK = 13
        private const val MONTH_OF_BABYSHARK = 8
        private const val RESOURCE_MONTH_OF_BABYSHARK = "month_of_babyshark"

        const val RESOURCE_SUBSCRIPTION_POPUP_PORTRAIT_IMAGE_ID = "subscription_ad_image_portrait"
        const val RESOURCE_SUBSCRIPTION_POPUP_LANDSCAPE_IMAGE_ID =
            "subscription_ad_image_landscape"

        private const val DEFAULT_LOCALE = "en"
    }

    internal fun sendEvent(event: ContentGroupListScreenEvent) = reducer.sendEvent(event)

    /**
     * If no download record exists for the resource id of the current orientation, an empty
     * InitialDownload is used instead, so getLocalPath is still called and LoadPopup is always
     * sent.
     */
    fun checkPopup(isLandscape: Boolean) = viewModelScope.launch {
        val download = downloadManager.selectInitialDownload(
            if (isLandscape) RESOURCE_SUBSCRIPTION_POPUP_LANDSCAPE_IMAGE_ID
            else RESOURCE_SUBSCRIPTION_POPUP_PORTRAIT_IMAGE_ID
        ) ?: InitialDownload()
        sendEvent(
            ContentGroupListScreenEvent.LoadPopup(
                downloadManager.getLocalPath(download.localPath, download.contentLength)
            )
        )
    }

    fun showPopup(status: Boolean) = sendEvent(ContentGroupListScreenEvent.ShowPopup(status))

    fun checkUser() = viewModelScope.launch {
        // valueOf throws IllegalArgumentException if the stored string matches no PermissionType
        // name. C and D map to free members, E maps to guests, and every other type maps to
        // subscribers.
        when (PermissionType.valueOf(membershipConfig.permissionType)) {
            PermissionType.C, PermissionType.D ->
                sendEvent(
                    ContentGroupListScreenEvent.UpdateUser(
                        User.FREE_MEMBER, membershipConfig.likeContentGroupCount
                    )
                )
            PermissionType.E ->
                sendEvent(
                    ContentGroupListScreenEvent.UpdateUser(
                        User.GUEST, membershipConfig.likeContentGroupCount
                    )
                )
            else ->
                sendEvent(
                    ContentGroupListScreenEvent.UpdateUser(
                        User.SUBSCRIPTION_MEMBER, membershipConfig.likeContentGroupCount
                    )
                )
        }
        // Runs in the same coroutine after the user event is sent, so the user tier reaches the
        // reducer before the list load starts.
        getContentGroupList()
    }

    fun reload() {
        sendEvent(ContentGroupListScreenEvent.Reload)
        getContentGroupList()
    }

    /**
     * Every emission from the use case is handled. A Success clears the list and appends the
     * groups in response order, while any other response sends Fail and leaves the current list
     * untouched.
     */
    private fun getContentGroupList(thumbnailType: String = "LOTTIE") = viewModelScope.launch {
        contentGroupListUseCase.getContentGroup(thumbnailType).collect { response ->
            when (response) {
                is Response.Success -> {
                    if (contentGroupList.size > 0) {
                        contentGroupList.clear()
                    }
                    response.value.onEach {
                        contentGroupList.add(it)
                    }
                    sendEvent(ContentGroupListScreenEvent.Initialized(contentGroupList))
                }
                else ->
                    sendEvent(ContentGroupListScreenEvent.Fail)
            }
        }
    }

    /**
     * True likes the group and false unlikes it; the network call runs in viewModelScope.
     */
    fun likeContentGroup(id: Int, status: Boolean) = viewModelScope.launch {
        if (status) {
            likeContentGroup(id)
        } else {
            unlikeContentGroup(id)
        }
    }

    private suspend fun likeContentGroup(id: Int) {
        // An Error with code 402 sends UnavailableItem, and any other Error changes nothing.
        // Response types other than Success and Error are handled the same way as Success.
        likeUseCase.likeContentGroup(id).collect { response ->
            when (response) {
                is Response.Success -> updateContentGroupLiked(id, true)
                is Response.Error ->
                    if (response.code == 402) sendEvent(ContentGroupListScreenEvent.UnavailableItem)
                else -> updateContentGroupLiked(id, true)
            }
        }
    }

    internal suspend fun unlikeContentGroup(id: Int) {
        likeUseCase.unlikeContentGroup(id).collect { response ->
            when (response) {
                is Response.Success -> updateContentGroupLiked(id, false)
                is Response.Error ->
                    if (response.code == 402) sendEvent(ContentGroupListScreenEvent.UnavailableItem)
                else -> updateContentGroupLiked(id, false)
            }
        }
    }

    /**
     * The counter moves by exactly one on each call, whatever the item's previous like state and
     * even when no item has this id. Every item whose id matches gets the new flag.
     */
    internal fun updateContentGroupLiked(id: Int, status: Boolean) {
        if (status) {
            membershipConfig.likeContentGroupCount++
        } else {
            membershipConfig.likeContentGroupCount--
        }
        contentGroupList.forEach {
            if (id == it.id) it.like = status
        }
        sendEvent(
            ContentGroupListScreenEvent.UpdateContentGroupList(
                contentGroupList,
                membershipConfig.likeContentGroupCount
            )
        )
    }

    fun playSoundPool(resource: Int) {
        soundPlayer.playSoundPool(resource)
    }

    /**
     * For example, group 5 on a device set to "ko" gives "topic_5_ko". Group 13 in August on a
     * device set to "fr" gives "topic_month_of_babyshark_en", because "fr" is not a supported
     * locale.
     */
    fun playContentGroupSoundPool(contentGroupId: Int, defaultResource: Int) {
        val id = if (SUPPORT_LOCALE.contains(deviceLocale)) deviceLocale else DEFAULT_LOCALE
        val resourceName = if (contentGroupId == CONTENT_GROUP_BABYSHARK && isBabySharkMonth) {
            String.format("topic_%s_%s", RESOURCE_MONTH_OF_BABYSHARK, id)
        } else {
            String.format("topic_%s_%s", contentGroupId, id)
        }

        soundPlayer.playContentGroupSoundPool(resourceName, defaultResource)
    }

    /**
     * Records a CLICK condition for the app review logic without blocking the caller.
     */
    fun updateReviewCondition() = viewModelScope.launch {
        appReview.updateReviewCondition(ConditionType.CLICK)
    }

    suspend fun updateReviewRequestedCount() {
        appReview.updateReviewRequestedCount()
    }

    /**
     * Returns whatever checkRequestCondition reports, so the caller decides whether to call
     * requestReview.
     */
    suspend fun checkReviewCondition() = appReview.checkRequestCondition()

    suspend fun requestReview() {
        appReview.request()
    }
}
