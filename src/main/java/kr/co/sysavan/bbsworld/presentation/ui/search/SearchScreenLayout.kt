/*
 * Builds the search results screen as a composable class whose invoke picks, from the current
 * search state and network state, between an error layout with retry, a shimmer placeholder, or
 * the result list. The caller owns every state object passed in, and this class only reads or
 * writes them: dialogs open by setting their visibility flags to true, and a new search writes the
 * keyword before asking the view model to search. Control runs from a one-time popup check on
 * entry, through a full-screen tap target that clears focus, into the branch for the current
 * state. Search, item and like callbacks are handed to the shared content list. The subscription
 * popup is composed after the main box in every state.
 */
package kr.co.sysavan.bbsworld.presentation.ui.search

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.ContentPermissionType
import kr.co.sysavan.bbsworld.domain.LayoutType
import kr.co.sysavan.bbsworld.domain.Orientation
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.networkchecker.NetworkState
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.ui.common.SubscriptionPopupDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.CommonContentListBoxContent
import kr.co.sysavan.bbsworld.presentation.ui.common.getColumn
import kr.co.sysavan.bbsworld.domain.ActionType
import androidx.compose.foundation.layout.BoxWithConstraints
import kr.co.sysavan.bbsworld.presentation.ui.common.ShimmerCommonContentList
import kr.co.sysavan.bbsworld.presentation.ui.common.UnavailableItemLayout
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

/**
 * Holds references to caller-owned state and collaborators. Because the keyword, dialog flags and
 * list state live outside this class, writes made here are seen by the caller and survive
 * re-creation of this object.
 */
internal class SearchScreenLayout(
    private val viewModel: SearchViewModel,
    private val focusManager: FocusManager,
    private val subscriptionPopupDialogVisible: MutableState<Boolean>,
    private val subscriptionPopupDialogSource: MutableState<String>,
    private val navController: NavController,
    private val searchKeyword: MutableState<String>,
    private val searchScreenState: State<SearchScreenState>,
    private val networkState: State<NetworkState>,
    private val lazyListState: LazyListState,
    private val sendLogRawIds: MutableSet<Pair<String, Int>>,
    private val loginDialogVisible: MutableState<Boolean>,
    private val subscriptionForLikeDialogVisible: MutableState<Boolean>,
) {

    /**
     * Composes the whole screen for the given size class. Every value read through a State's value
     * here makes this function recompose when that state changes.
     */
    @Composable
    operator fun invoke(screenType: ScreenType, orientation: Orientation) {

        // The Unit key runs this once when invoke first enters composition, not on recomposition.
        // So the orientation passed at that moment is the only one checkSearchPopup sees.
        LaunchedEffect(Unit) {
            checkSearchPopup(viewModel, orientation)
        }

        // Taps anywhere that no child consumes clear focus, so leaving the search field is a tap
        // on empty space. A null indication shows no ripple, and the 500 ms debounce drops
        // repeated taps within that window.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .debounceClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    debounceTime = 500L,
                    onClick = { focusManager.clearFocus() }
                ),
            contentAlignment = Alignment.TopStart
        ) {

            val layoutDirection = LocalLayoutDirection.current
            // Takes the larger of the start and end safe-drawing insets, resolved for the current
            // layout direction, so both sides get the same padding even when a cutout sits on only
            // one side.
            val sysMax = WindowInsets.safeDrawing.asPaddingValues().let { maxOf(it.calculateStartPadding(layoutDirection), it.calculateEndPadding(layoutDirection)) }
            // Side padding is the larger of the inset and a size-class minimum. For example,
            // REGULAR_PORTRAIT with a 24 dp cutout gives 24 dp, and with no inset gives 20 dp. The
            // when covers every ScreenType without an else, so a new screen type must be added
            // here.
            val contentPadding =  maxOf(sysMax, when(screenType) {
                ScreenType.REGULAR_PORTRAIT -> 20.dp
                ScreenType.REGULAR_LANDSCAPE -> 16.dp
                ScreenType.EXPAND_PORTRAIT -> 36.dp
                ScreenType.EXPAND_LANDSCAPE -> 32.dp
            })

            // While loading, being offline is checked before isFail. So with no connection the
            // error layout shows even when isFail is false.
            if (searchScreenState.value.isLoading) {

                if (networkState.value == NetworkState.NotConnected) {

                    UnavailableItemLayout(
                        screenType = screenType,
                        contentGroupType = ContentGroupType.COMMON,
                        layoutType = LayoutType.DATA_ERROR,
                        modifier = Modifier.fillMaxSize(),
                        onClick = remember(viewModel, searchKeyword) { {
                            // The remember keys are the state holders, not their values. The
                            // lambda therefore stays the same across keyword edits and still reads
                            // the current keyword, trimmed, when retry is tapped.
                            viewModel.reload(searchKeyword.value.trim())
                        }}
                    )

                } else {

                    // Online and loading: the shimmer shows until the state reports a failure, and
                    // then the same retry layout as the offline case takes its place.
                    if (!searchScreenState.value.isFail) {

                        ShimmerCommonContentList(
                            modifier = Modifier.fillMaxSize(),
                            screenType = screenType,
                            horizontalPadding = contentPadding,
                            contentGroupType = ContentGroupType.SEARCH
                        )

                    } else {

                        UnavailableItemLayout(
                            screenType = screenType,
                            contentGroupType = ContentGroupType.COMMON,
                            layoutType = LayoutType.DATA_ERROR,
                            modifier = Modifier.fillMaxSize(),
                            onClick = remember(viewModel, searchKeyword) { {
                                viewModel.reload(searchKeyword.value.trim())
                            }}
                        )
                    }
                }

            } else {

                // Read once per recomposition so the row count, the list and the index lookups in
                // the click callbacks all use the same snapshot.
                val contentList = searchScreenState.value.contentList

                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Runs on every recomposition of this column. The breadcrumb is appended each
                    // time, while the contentList key is overwritten with the latest list text.
                    FirebaseCrashlytics.getInstance().run {
                        log("Search - Data")
                        setCustomKey("contentList", searchScreenState.value.contentList.toString())
                    }

                    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                    // Rows come from ceiling division. For example, 7 items in 3 columns gives (7
                    // + 2) / 3 = 3 rows, the last row holding one item, and an empty list gives 0
                    // rows.
                    val columns = getColumn(screenType)
                    with(CommonContentListBoxContent(
                        lazyListState = lazyListState,
                        screenType = screenType,
                        user = searchScreenState.value.user,
                        horizontalPadding = contentPadding,
                        contentGroupType = ContentGroupType.SEARCH,
                        searchKeyword = searchKeyword.value,
                        searchResultIsEmpty = searchScreenState.value.searchResultIsEmpty,
                        contentList = contentList,
                        hasCollapsibleHeader = false,
                        rows = (contentList.size + columns - 1) / columns,
                        columns = columns,
                        itemEditMode = false,
                        actionType = ActionType.NONE,
                        isDownloading = false,
                        downloadId = -1,
                        downloadProgress = 0f,
                        downloadErrorId = -1,
                        onSoundPoolPlay = viewModel::playSoundPool,
                        onAddDownloadItemClicked = {},
                        onRemoveDownloadItemClicked = {},
                        onAddDeleteItemClicked = {},
                        onRemoveDeleteItemClicked = {},
                        onSearch = remember(searchKeyword, viewModel) { { newKeyword: String ->
                            if (newKeyword.isNotBlank()) {
                                // Empty and whitespace-only input is ignored. Other input is
                                // trimmed before logging and searching.
                                searchKeyword.value = newKeyword
                                WebLogger.search(searchKeyword.value.trim())
                                // reset = true clears the old results, so a new search starts
                                // from the loading state.
                                viewModel.getSearch(searchKeyword.value.trim(), reset = true)
                            }
                        }},
                        onItemClick = remember(contentList, searchScreenState, navController, subscriptionPopupDialogVisible, searchKeyword) { { content: Content ->
                            val index = contentList.indexOfFirst { it.id == content.id }
                            // The index is the item's position in the current snapshot, and it is
                            // -1 if the id is not found. contentList is a remember key, so the
                            // lambda is rebuilt when the list changes. The user is read through
                            // the State at click time.
                            val contentId = content.id
                            val contentType = content.type
                            // valueOf needs accessScope to match an enum constant name exactly,
                            // otherwise it throws IllegalArgumentException inside the click
                            // handler.
                            when (ContentPermissionType.valueOf(content.accessScope)) {
                                ContentPermissionType.SUBSCRIBER -> {
                                    // Subscriber-only content opens only for SUBSCRIPTION_MEMBER.
                                    // Any other user gets the subscription popup, with no click
                                    // log and no navigation.
                                    when (searchScreenState.value.user) {
                                        User.SUBSCRIPTION_MEMBER -> {
                                            WebLogger.clickRaw(index, contentId = contentId, contentType = contentType, sourcePage = "SEARCH")
                                            Navigator.navigate(navController, content, ContentBase.SEARCH, searchKeyword.value)
                                        }
                                        else -> {
                                            subscriptionPopupDialogVisible.value = true
                                        }
                                    }
                                }
                                else -> {
                                    // Every access scope other than SUBSCRIBER logs the click and
                                    // opens the content for any user type, passing the keyword so
                                    // the target knows the search it came from.
                                    WebLogger.clickRaw(index, contentId = contentId, contentType = contentType, sourcePage = "SEARCH")
                                    Navigator.navigate(navController, content, ContentBase.SEARCH, searchKeyword.value)
                                }
                            }
                        }},
                        onItemLikeClick = remember(contentList, viewModel, loginDialogVisible, subscriptionForLikeDialogVisible, searchScreenState, searchKeyword) { { content ->
                            val index = contentList.indexOfFirst { it.id == content.id }
                            val contentId = content.id
                            val contentType = content.type
                            // The new like state is the opposite of the current one, so one tap
                            // toggles it.
                            val like = !content.like
                            when (searchScreenState.value.user) {
                                User.SUBSCRIPTION_MEMBER -> {
                                    // The star sound plays only when turning a like on, never when
                                    // removing one.
                                    if (!content.like) {
                                        viewModel.playSoundPool(R.raw.star_on_01)
                                    }
                                    // A subscriber without an email on record is sent to login
                                    // instead of having the like logged and sent.
                                    if (searchScreenState.value.userEmail.isNotEmpty()) {
                                        WebLogger.markRaw(like, index, contentId = contentId, contentType = contentType, sourcePage = "search", keyword = searchKeyword.value)
                                        viewModel.likeContent(contentId, like)
                                    } else {
                                        loginDialogVisible.value = true
                                    }
                                }
                                // The limit check uses contentLikeCount < 6. A count of 0 to 5
                                // lets the tap toggle freely, even one that adds a like. At 6 or
                                // more, only removing an existing like goes through.
                                User.FREE_MEMBER -> {
                                    // Free members can only like a limited number of contents
                                    if (searchScreenState.value.contentLikeCount < 6) {
                                        if (!content.like) {
                                            viewModel.playSoundPool(R.raw.star_on_01)
                                        }
                                        WebLogger.markRaw(like, index, contentId = contentId, contentType = contentType, sourcePage = "search", keyword = searchKeyword.value)
                                        viewModel.likeContent(contentId, like)
                                    } else {
                                        // Over the limit, removing a like is still allowed and is
                                        // logged with false. Adding a new like opens the
                                        // subscription-for-like dialog instead.
                                        if (content.like) {
                                            WebLogger.markRaw(false, index, contentId = contentId, contentType = contentType, sourcePage = "search", keyword = searchKeyword.value)
                                            viewModel.likeContent(contentId, false)
                                        } else {
                                            subscriptionForLikeDialogVisible.value = true
                                        }
                                    }
                                }
                                else -> {
                                    // Every user value other than the two member types is asked to
                                    // log in before liking.
                                    loginDialogVisible.value = true
                                }
                            }
                        }}
                    )) { Content() }
                    }
                }

            }

        }

        // Composed outside the box, so the popup can appear over the loading, error or result
        // layouts alike. Its visibility is the same flag that the item click sets, and its button
        // opens the membership route.
        SubscriptionPopupDialog(
            screenType = screenType,
            visible = subscriptionPopupDialogVisible,
            sourcePage = subscriptionPopupDialogSource,
            url = searchScreenState.value.popupUrl,
            onPopupClick = remember(navController) { {
                Navigator.navigate(navController, route = "membership")
            }}
        )
    }
}
