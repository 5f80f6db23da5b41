/*
 * Draws one page of the content-group detail pager. It takes the content type at this page index,
 * looks up that type's list in the screen state, and passes the list and its callbacks to
 * CommonContentListBoxContent, whose Content() draws the grid. The item-click and like callbacks
 * decide what to do from the content's access scope and the user's membership. Each one then logs
 * through WebLogger and navigates or calls the view model, or it raises one of the dialog flags
 * that the caller owns. Crashlytics breadcrumbs and keys record the page, the type and the list
 * before anything is drawn.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail

import androidx.compose.foundation.layout.BoxWithConstraints
import kotlin.math.ceil
import kr.co.sysavan.bbsworld.domain.ActionType
import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.presentation.ui.common.getColumn
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.domain.ContentPermissionType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ui.common.CommonContentListBoxContent
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

// One pager page: the contents of the content type shown at this page index.
@Composable
internal fun PagerScope.ContentGroupDetailPagerPage(
    page: Int,
    innerLazyListStates: List<LazyListState>,
    screenState: State<ContentGroupDetailScreenState>,
    screenType: ScreenType,
    horizontalPadding: Dp,
    isGameOnly: Boolean,
    contentGroupId: Int,
    sendLogRawIds: MutableSet<Pair<String, Int>>,
    navController: NavController,
    subscriptionPopupDialogVisible: MutableState<Boolean>,
    viewModel: ContentGroupDetailViewModel,
    loginDialogVisible: MutableState<Boolean>,
    subscriptionForLikeDialogVisible: MutableState<Boolean>
) {
    // If the page index is past the end of contentTypeList, the key falls back to the empty
    // string. Unless the map holds that key, the lookup below returns null and the page draws
    // nothing.
    val selectedContentType: String = screenState.value.contentTypeList
        .getOrNull(page) ?: ""
    // There is no fallback here, so innerLazyListStates must have an entry for every page index,
    // or this line throws. Each page keeps its own scroll state.
    val lazyListState: LazyListState = innerLazyListStates[page]
    // This runs on every recomposition, so the breadcrumb and custom keys are rewritten each time
    // the page recomposes, and a crash report shows the last page and type drawn.
    val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
    crashlytics.log("ContentGroupDetailScreen - UCD Load data")
    crashlytics.setCustomKey("page", page)
    crashlytics.setCustomKey("selectedContentType", selectedContentType)
    // The whole list is stored as its toString() text, or as an empty string when the type has no
    // list.
    crashlytics.setCustomKey(
        "typedContentList",
        screenState.value.typedContentList[selectedContentType]?.toString() ?: ""
    )
    val typedList: List<Content>? = screenState.value.typedContentList[selectedContentType]
    // If the type has no list, nothing is drawn, but the trailing Crashlytics log below still
    // runs.
    if (typedList != null) {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // rows is the ceiling of the item count divided by the column count. For example, 7
            // items in 3 columns give ceil(7 / 3.0) = 3 rows, so a partly filled last row still
            // counts. Download mode and progress come from the screen state, and the add and
            // remove callbacks pass item ids to the view model.
            with(CommonContentListBoxContent(
                lazyListState = lazyListState,
                screenType = screenType,
                user = screenState.value.user,
                horizontalPadding = horizontalPadding,
                contentGroupType = ContentGroupType.COMMON,
                searchKeyword = "",
                onSearch = {},
                onSoundPoolPlay = { viewModel.playSoundPool(it) },
                searchResultIsEmpty = false,
                hasCollapsibleHeader = true,
                rows = ceil(typedList.size.toDouble() / getColumn(screenType)).toInt(),
                columns = getColumn(screenType),
                itemEditMode = screenState.value.downloadMode,
                actionType = ActionType.DOWNLOAD,
                contentList = typedList,
                isDownloading = screenState.value.isDownloading,
                downloadId = screenState.value.downloadId,
                downloadProgress = screenState.value.downloadProgress,
                downloadErrorId = screenState.value.downloadErrorId,
                onItemClick = { content: Content ->
                    val contentId = content.id
                    val rawType = content.type
                    val index = typedList.indexOfFirst { it.id == contentId }
                    when (ContentPermissionType.valueOf(content.accessScope)) {
                        // Enum valueOf throws IllegalArgumentException if accessScope is not
                        // exactly the name of a ContentPermissionType constant. index comes from
                        // indexOfFirst on this page's list, so it is -1 when the id is not found.
                        ContentPermissionType.SUBSCRIBER -> {
                            // Subscriber-only content opens only for subscription members. Every
                            // other user type gets the subscription popup instead.
                            if (screenState.value.user == User.SUBSCRIPTION_MEMBER) {
                                WebLogger.clickRaw(
                                    index,
                                    topicId = contentGroupId,
                                    contentId = contentId,
                                    contentType = rawType,
                                    sourcePage = "TOPIC",
                                    sourceTab = selectedContentType
                                )
                                // The click is logged before navigation, so the log entry is
                                // recorded even if navigating moves away from this screen.
                                Navigator.navigate(navController, content, ContentBase.CONTENT_GROUP)
                            } else {
                                subscriptionPopupDialogVisible.value = true
                            }
                        }
                        else -> {
                            // Content with any scope other than SUBSCRIBER opens for every user
                            // type, with the same logging as above.
                            WebLogger.clickRaw(
                                index,
                                topicId = contentGroupId,
                                contentId = contentId,
                                contentType = rawType,
                                sourcePage = "TOPIC",
                                sourceTab = selectedContentType
                            )
                            Navigator.navigate(navController, content, ContentBase.CONTENT_GROUP)
                        }
                    }
                },
                onItemLikeClick = { content: Content ->
                    val like = content.like
                    val newLike = !like
                    val contentId = content.id
                    val rawType = content.type
                    val index = typedList.indexOfFirst { it.id == contentId }
                    when (screenState.value.user) {
                        // The new like state is simply the opposite of the current one.
                        User.SUBSCRIPTION_MEMBER -> {
                            // The sound plays only when a like is being turned on. It plays before
                            // the email check, so it also plays when the login dialog appears
                            // instead.
                            if (!like) {
                                viewModel.playSoundPool(R.raw.star_on_01)
                            }
                            // A subscription member with an empty userEmail cannot like or unlike,
                            // and sees the login dialog instead.
                            if (screenState.value.userEmail.isNotEmpty()) {
                                WebLogger.markRaw(
                                    newLike,
                                    index,
                                    contentId = content.id,
                                    contentType = rawType,
                                    sourcePage = "topic",
                                    sourceTab = selectedContentType
                                )
                                viewModel.likeContent(contentId, newLike)
                            } else {
                                loginDialogVisible.value = true
                            }
                        }
                        User.FREE_MEMBER -> {
                            // contentLikeCount values 0 through 5 let a free member toggle a like
                            // in either direction. At 6 or more, only removing an existing like is
                            // allowed.
                            if (screenState.value.contentLikeCount < 6) {
                                if (!like) {
                                    viewModel.playSoundPool(R.raw.star_on_01)
                                }
                                WebLogger.markRaw(
                                    newLike,
                                    index,
                                    contentId = contentId,
                                    contentType = rawType,
                                    sourcePage = "topic",
                                    sourceTab = selectedContentType
                                )
                                viewModel.likeContent(contentId, newLike)
                            } else if (like) {
                                // This branch only removes a like, so it always logs and sends
                                // false and plays no sound.
                                WebLogger.markRaw(
                                    false,
                                    index,
                                    contentId = contentId,
                                    contentType = rawType,
                                    sourcePage = "topic",
                                    sourceTab = selectedContentType
                                )
                                viewModel.likeContent(contentId, false)
                            } else {
                                // A free member at the limit who tries to add a new like gets the
                                // subscription-for-like dialog.
                                subscriptionForLikeDialogVisible.value = true
                            }
                        }
                        else -> {
                            // Any other user value, meaning neither kind of member, is asked to
                            // log in.
                            loginDialogVisible.value = true
                        }
                    }
                },
                onAddDownloadItemClicked = { id: Int ->
                    viewModel.addDownload(id)
                },
                onRemoveDownloadItemClicked = { id: Int ->
                    viewModel.removeDownload(id)
                },
                onAddDeleteItemClicked = {},
                onRemoveDeleteItemClicked = {},
            )) { Content() }
        }
    }
    // The same message is logged a second time after the page is drawn, or after drawing is
    // skipped, so two matching breadcrumbs bracket each composition.
    FirebaseCrashlytics.getInstance().log("ContentGroupDetailScreen - UCD Load data")
}
