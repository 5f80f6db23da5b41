/*
 * Renders one horizontal-pager page of a user's content group as a grid and routes the taps made
 * on it. invoke picks the content type for the page index from the screen state, records
 * Crashlytics breadcrumbs and builds a CommonContentListBoxContent whose callbacks call the view
 * model. Item taps go through onContentSelected, which checks the content's access scope and the
 * user tier before it logs a click and navigates. Like taps go through onLikeClicked, which checks
 * the user tier, the stored email and the free like count. Dialogs are shown only by setting the
 * MutableState flags passed to the constructor.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.ContentPermissionType
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ui.common.CommonContentListBoxContent
import kr.co.sysavan.bbsworld.presentation.ui.common.getColumn
import kr.co.sysavan.bbsworld.domain.ActionType
import androidx.compose.foundation.layout.BoxWithConstraints
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

// Free members can like contents only while their like count is below this value.
private const val MAX_FREE_MEMBER_LIKE_COUNT = 6

/**
 * Page content for a horizontal pager, called from its PagerScope.(page: Int) lambda. It
 * must be given one LazyListState per page, so each tab keeps its own scroll position.
 */
internal class UserContentGroupPageContent(
    private val innerLazyListStates: List<LazyListState>,
    private val stateDelegate: State<UserContentGroupDetailScreenState>,
    private val screenType: ScreenType,
    private val horizontalPadding: Dp,
    private val isGameOnly: Boolean,
    private val contentGroupType: ContentGroupType,
    private val itemEditMode: Boolean,
    private val sendLogRawIds: Set<Pair<String, Int>>,
    private val downloadRetryDialogVisible: MutableState<Boolean>,
    private val navController: NavController,
    private val subscriptionPopupDialogVisible: MutableState<Boolean>,
    private val viewModel: UserContentGroupDetailViewModel,
    private val loginDialogVisible: MutableState<Boolean>,
    private val subscriptionForLikeDialogVisible: MutableState<Boolean>
) {

    /**
     * Called once per pager page on each composition. It reads the screen state afresh on every
     * call, so the grid follows state changes without any local caching.
     */
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        // A page index past the end of contentTypeList falls back to an empty key. All later map
        // lookups and log keys then use that key.
        val selectedContentType = stateDelegate.value.contentTypeList.getOrNull(page) ?: ""

        // Precondition: innerLazyListStates needs at least as many entries as the pager has pages.
        // Otherwise this indexing throws.
        val lazyListState = innerLazyListStates[page]


        // The custom keys are overwritten on every composition, so a crash report carries the
        // values of the page composed most recently.
        val crashlytics = FirebaseCrashlytics.getInstance()

        crashlytics.log("UserContentGroupDetailScreen - UCGD Load data")
        crashlytics.setCustomKey("page", page)
        crashlytics.setCustomKey("selectedContentType", selectedContentType)
        // Logs the whole list as a string, or an empty string when the state holds no list for
        // this type.
        crashlytics.setCustomKey(
            "typedContentList",
            stateDelegate.value.typedContentList[selectedContentType]?.toString() ?: ""
        )

        // When the state has no list for the selected type, nothing is drawn for this page. The
        // closing Crashlytics log still runs.
        stateDelegate.value.typedContentList[selectedContentType]?.let { contents ->
            BoxWithConstraints(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                val columns = getColumn(screenType)
                // In the download group, an edit-mode action marks items for deletion. In every
                // other group it marks them for download. The same two lambdas are passed as both
                // the download and the delete callbacks, so only contentGroupType decides which
                // view-model method runs.
                val onClickAdd = { id: Int ->
                    if (contentGroupType != ContentGroupType.DOWNLOAD) {
                        viewModel.addDownload(id)
                    } else {
                        viewModel.addDelete(id)
                    }
                }
                val onClickRemove = { id: Int ->
                    if (contentGroupType != ContentGroupType.DOWNLOAD) {
                        viewModel.removeDownload(id)
                    } else {
                        viewModel.removeDelete(id)
                    }
                }
                // Rows use ceiling division: 7 contents in 3 columns gives (7 + 3 - 1) / 3 = 3
                // rows. Search is switched off here through an empty keyword, a no-op onSearch and
                // searchResultIsEmpty set to false.
                with(CommonContentListBoxContent(
                    lazyListState = lazyListState,
                    screenType = screenType,
                    user = stateDelegate.value.user,
                    horizontalPadding = horizontalPadding,
                    contentGroupType = contentGroupType,
                    searchKeyword = "",
                    onSearch = {},
                    onSoundPoolPlay = viewModel::playSoundPool,
                    searchResultIsEmpty = false,
                    hasCollapsibleHeader = true,
                    rows = (contents.size + columns - 1) / columns,
                    columns = columns,
                    actionType = if (contentGroupType == ContentGroupType.DOWNLOAD) ActionType.DELETE else ActionType.DOWNLOAD,
                    itemEditMode = itemEditMode,
                    contentList = contents,
                    isDownloading = stateDelegate.value.isDownloading,
                    downloadId = stateDelegate.value.downloadId,
                    downloadProgress = stateDelegate.value.downloadProgress,
                    downloadErrorId = stateDelegate.value.downloadErrorId,
                    onAddDownloadItemClicked = onClickAdd,
                    onRemoveDownloadItemClicked = onClickRemove,
                    onAddDeleteItemClicked = onClickAdd,
                    onRemoveDeleteItemClicked = onClickRemove,
                    onItemClick = { content ->
                        onContentSelected(
                            content,
                            contents,
                            selectedContentType,
                            contentGroupType,
                            stateDelegate,
                            navController,
                            subscriptionPopupDialogVisible,
                            downloadRetryDialogVisible
                        )
                    },
                    onItemLikeClick = { content ->
                        onLikeClicked(
                            content,
                            contents,
                            stateDelegate,
                            viewModel,
                            selectedContentType,
                            contentGroupType,
                            loginDialogVisible,
                            subscriptionForLikeDialogVisible
                        )
                    },
                )) { Content() }
            }
        }
        // Runs after the page content on every composition, including when no list was found for
        // the selected type.
        FirebaseCrashlytics.getInstance()
            .log("ContentGroupDetailScreen - UCGD Load data")
    }

    /**
     * Decides what a tap on an item does. Subscriber-only content is gated by the user tier and,
     * in the download group, by download completion. Every other access scope goes straight to
     * click logging and navigation.
     */
    private fun onContentSelected(
        content: Content,
        contents: List<Content>,
        contentType: String,
        contentGroupType: ContentGroupType,
        stateDelegate: State<UserContentGroupDetailScreenState>,
        navController: NavController,
        subscriptionPopupDialogVisible: MutableState<Boolean>,
        downloadRetryDialogVisible: MutableState<Boolean>
    ) {
        val contentId = content.id
        val contentParentId = content.type
        // The rank is the item's position in this page's list and is logged as the click weight.
        // It is -1 only if no item in contents has the tapped id.
        val rank = contents.indexOfFirst { it.id == contentId }

        // valueOf throws IllegalArgumentException when accessScope matches no
        // ContentPermissionType constant name exactly.
        when (ContentPermissionType.valueOf(content.accessScope)) {
            ContentPermissionType.SUBSCRIBER -> {
                // Any user who is not a subscription member only sees the subscription popup.
                // Nothing is logged and no navigation happens.
                when (stateDelegate.value.user) {
                    User.SUBSCRIPTION_MEMBER -> {
                        // An unfinished item in the download list never navigates. Tapping it only
                        // raises the retry dialog, and only while downloadId is negative.
                        if (contentGroupType == ContentGroupType.DOWNLOAD &&
                            content.downloadStatus != DownloadStatus.COMPLETED
                        ) {
                            if (stateDelegate.value.downloadId < 0)
                                downloadRetryDialogVisible.value = true

                            return
                        }

                        // Logs the click before navigating, tagged with the source page derived
                        // from the group type and the selected tab.
                        WebLogger.clickRaw(
                            weight = rank,
                            contentId = contentId,
                            contentType = contentParentId,
                            sourcePage = getSourcePage(contentGroupType),
                            sourceTab = contentType
                        )

                        // Tells the destination which list the content was opened from. Group
                        // types other than these three map to UNKNOWN.
                        val contentBase = when (contentGroupType) {
                            ContentGroupType.HISTORIES -> ContentBase.HISTORY
                            ContentGroupType.LIKES -> ContentBase.LIKED
                            ContentGroupType.DOWNLOAD -> ContentBase.DOWNLOAD
                            else -> ContentBase.UNKNOWN
                        }
                        Navigator.navigate(
                            navController = navController,
                            content = content,
                            contentBase = contentBase
                        )
                    }

                    else -> subscriptionPopupDialogVisible.value = true
                }
            }

            else -> {
                // Non-subscriber content navigates for every user tier. It skips the
                // download-completion check, so an unfinished download of such content is still
                // opened.
                WebLogger.clickRaw(
                    weight = rank,
                    contentId = contentId,
                    contentType = contentParentId,
                    sourcePage = getSourcePage(contentGroupType),
                    sourceTab = contentType
                )

                val contentBase = when (contentGroupType) {
                    ContentGroupType.HISTORIES -> ContentBase.HISTORY
                    ContentGroupType.LIKES -> ContentBase.LIKED
                    ContentGroupType.DOWNLOAD -> ContentBase.DOWNLOAD
                    else -> ContentBase.UNKNOWN
                }
                Navigator.navigate(
                    navController = navController,
                    content = content,
                    contentBase = contentBase
                )
            }
        }
    }

    /**
     * Toggles the like on an item. Subscription members need a stored email. Free members are
     * capped by the like count in state. Every other user tier gets the login dialog.
     */
    private fun onLikeClicked(
        content: Content,
        contents: List<Content>,
        stateDelegate: State<UserContentGroupDetailScreenState>,
        viewModel: UserContentGroupDetailViewModel,
        contentType: String,
        contentGroupType: ContentGroupType,
        loginDialogVisible: MutableState<Boolean>,
        subscriptionForLikeDialogVisible: MutableState<Boolean>
    ) {
        // The requested state is the opposite of the current one, so the same tap likes or
        // unlikes.
        val nextLike = !content.like
        val contentId = content.id
        val contentParentId = content.type
        val rank = contents.indexOfFirst { it.id == contentId }

        when (stateDelegate.value.user) {
            User.SUBSCRIPTION_MEMBER -> {
                // The star sound plays only when a like is being added, not removed.
                if (!content.like) {
                    viewModel.playSoundPool(R.raw.star_on_01)
                }

                // A subscriber with an empty email gets the login dialog. In that case the like is
                // not logged and not sent.
                if (stateDelegate.value.userEmail.isNotEmpty()) {
                    WebLogger.markRaw(
                        mark = nextLike,
                        weight = rank,
                        contentId = contentId,
                        contentType = contentParentId,
                        sourcePage = getSourcePage(contentGroupType),
                        sourceTab = contentType
                    )

                    viewModel.likeContent(contentId, nextLike)
                } else {
                    loginDialogVisible.value = true
                }
            }

            User.FREE_MEMBER -> {
                // The cap counts the likes recorded in state. With a count of 5 a free member may
                // still like or unlike. With 6 or more only the branch below applies.
                if (stateDelegate.value.contentLikeCount < MAX_FREE_MEMBER_LIKE_COUNT) {
                    if (!content.like) {
                        viewModel.playSoundPool(R.raw.star_on_01)
                    }
                    WebLogger.markRaw(
                        mark = nextLike,
                        weight = rank,
                        contentId = contentId,
                        contentType = contentParentId,
                        sourcePage = getSourcePage(contentGroupType),
                        sourceTab = contentType
                    )

                    viewModel.likeContent(contentId, nextLike)
                } else {
                    // Once at the cap, a free member can still remove an existing like, which is
                    // logged with mark false. Adding a new like opens the subscription dialog
                    // instead.
                    if (content.like) {
                        WebLogger.markRaw(
                            mark = false,
                            weight = rank,
                            contentId = contentId,
                            contentType = contentParentId,
                            sourcePage = getSourcePage(contentGroupType),
                            sourceTab = contentType
                        )

                        viewModel.likeContent(contentId, false)
                    } else {
                        subscriptionForLikeDialogVisible.value = true
                    }
                }
            }

            else -> {
                // Covers every user value other than the two member tiers. The tap only raises the
                // login dialog.
                loginDialogVisible.value = true
            }
        }
    }
}
