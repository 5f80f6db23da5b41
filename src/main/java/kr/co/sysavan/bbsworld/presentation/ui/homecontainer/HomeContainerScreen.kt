/*
 * Shows the home screen's list of containers once the view model's state has finished loading, and
 * owns the dialogs, the exit toast and the back-press handling around it. Dialog visibility is
 * held in saveable MutableState flags that are handed down to the content and to each dialog, so
 * either side can open or close a dialog. Exposure logging goes into three remembered sets of id
 * pairs: the screen-level collector fills the container set, and every horizontal row built by
 * HomeContainerContentList fills the content and group sets as its items scroll into view. Banner
 * taps go through Navigator, and a link that is not an app route is opened with an external
 * ACTION_VIEW intent.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.HomeContainerType
import kr.co.sysavan.bbsworld.domain.Orientation
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.ext.getActivity
import kr.co.sysavan.bbsworld.presentation.ui.common.LoginForLikeDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.RequestReviewDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.SingleButtonDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.SubscriptionForLikeDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.getDrawableResId
import kr.co.sysavan.bbsworld.presentation.ui.common.CustomToastSuccess
import kr.co.sysavan.bbsworld.presentation.ui.common.ScreenConfig
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import java.util.Locale

/**
 * Length in milliseconds of the window after a first back press during which a second press closes
 * the app.
 */
private const val FINISH_PERIOD = 3000L
/**
 * Default source page given to the like and subscription dialogs through subscriptionSource.
 */
const val SOURCE_PAGE = "home"

@Composable
fun HomeContainerScreen(
    viewModel: HomeContainerViewModel,
    navController: NavController,
    lazyListState: LazyListState,
    edgePadding: Dp,
) {
    // Starting from HomeContainerScreenState.initial() gives the first composition a value before
    // the flow emits. The State object itself is passed down so that children and the exposure
    // collector read the latest value rather than a snapshot.
    val homeContainerState = viewModel.state.collectAsStateWithLifecycle(initialValue = HomeContainerScreenState.initial())
    val state by homeContainerState

    val coroutineScope = rememberCoroutineScope()
    val localContext = LocalContext.current
    val activity = localContext.getActivity()

    // Each flag is saveable, so an open dialog stays open across a configuration change. The
    // dialog composable below it reads the same MutableState to decide whether to show.
    val serviceNotAvailableDialog = rememberSaveable { mutableStateOf(false) }
    val loginDialog = rememberSaveable { mutableStateOf(false) }
    val subscriptionForLikeDialog = rememberSaveable { mutableStateOf(false) }
    val subscriptionPopupDialog = rememberSaveable { mutableStateOf(false) }
    val subscriptionSource = rememberSaveable { mutableStateOf(SOURCE_PAGE) }
    val requestReviewDialog = rememberSaveable { mutableStateOf(false) }

    val showExitToast = rememberSaveable { mutableStateOf(false) }
    val isExit = rememberSaveable { mutableStateOf(false) }

    // Each pair is logged at most once: list position with container id here, and containerId with
    // content or group id in the other two sets.
    val sendLogContainerIds: MutableSet<Pair<Int, Int>> = rememberSaveable { mutableSetOf() }
    val sendLogContentGroupIds: MutableSet<Pair<Int, Int>> = rememberSaveable { mutableSetOf() }
    val sendLogRawIds: MutableSet<Pair<Int, Int>> = rememberSaveable { mutableSetOf() }

    // Runs each time the screen enters composition, so any ids restored by rememberSaveable are
    // dropped and exposures are logged again on every visit.
    LaunchedEffect(key1 = Unit) {
        sendLogContainerIds.clear()
        sendLogRawIds.clear()
        sendLogContentGroupIds.clear()
    }

    // Only the dialogs, toast and back handler are composed while loading. The popup check and the
    // exposure collection start only after the first non-loading state arrives.
    if (!state.isLoading) {
        ScreenConfig.ScreenConfigProvider { screenType, deviceOrientation ->
            LaunchedEffect(key1 = Unit) {
                // With Unit as the key, a later deviceOrientation value in the same composition
                // does not start this check again.
                checkPopupOnLaunch(viewModel, deviceOrientation)
            }

            // Keyed on the list state, so collection restarts only when a different LazyListState
            // is passed in.
            LaunchedEffect(key1 = lazyListState) {
                collectExposedContainers(lazyListState, sendLogContainerIds, homeContainerState)
            }

            BoxWithConstraints {
                HomeContainerContent(
                    screenType = screenType,
                    subscriptionPopupDialogVisible = subscriptionPopupDialog,
                    subscriptionPopupDialogSource = subscriptionSource,
                    navController = navController,
                    lazyListState = lazyListState,
                    homeContainerState = homeContainerState,
                    edgePadding = edgePadding,
                    orientation = deviceOrientation,
                    viewModel = viewModel,
                    loginDialogVisible = loginDialog,
                    subscriptionForLikeDialogVisible = subscriptionForLikeDialog,
                    sendLogContentGroupIds = sendLogContentGroupIds,
                    sendLogRawIds = sendLogRawIds,
                )
            }
        }
    }

    SingleButtonDialog(
        visible = serviceNotAvailableDialog,
        title = stringResource(id = R.string.common_dialog_service_not_available_title),
        text = stringResource(id = R.string.common_dialog_service_not_available_message),
        confirmText = stringResource(id = R.string.common_ok),
    )

    LoginForLikeDialog(
        visible = loginDialog,
        sourcePage = subscriptionSource,
        onConfirmClick = {
            Navigator.navigate(navController, "login")
        }
    )

    SubscriptionForLikeDialog(
        visible = subscriptionForLikeDialog,
        sourcePage = subscriptionSource,
        onConfirmClick = {
            Navigator.navigate(navController, "membership")
        }
    )

    RequestReviewDialog(
        visible = requestReviewDialog,
        onDismissClick = {
            coroutineScope.launch {
                updateReviewRequestedCount(viewModel)
            }
        },
        onConfirmClick = {
            coroutineScope.launch {
                requestReviewOnLaunch(viewModel)
            }
        }
    )

    CustomToastSuccess(
        text = stringResource(id = R.string.exit_program),
        visibleState = showExitToast
    )

    // Writes a Crashlytics breadcrumb each time the screen enters composition. Nothing needs
    // undoing, so onDispose is empty.
    DisposableEffect(key1 = Unit, effect = {
        FirebaseCrashlytics.getInstance().log("Enter: HomeContainerScreen")

        onDispose { }
    })

    // The order of the branches matters. An open subscription popup is closed first; otherwise the
    // first press shows the toast and opens the exit window, and a press inside that window exits.
    // For example, presses at 0 s and 2 s exit, while presses at 0 s and 4 s each only show the
    // toast, because isExit was reset at 3 s. When the activity is null, the last branch never
    // matches and a second press does nothing.
    BackHandler(onBack = {
        when {
            subscriptionPopupDialog.value -> {
                subscriptionPopupDialog.value = false
                subscriptionSource.value = ""
            }

            !isExit.value -> {
                isExit.value = true
                showExitToast.value = true

                coroutineScope.launch {
                    delay(FINISH_PERIOD)
                    isExit.value = false
                }
            }

            activity != null -> {
                activity.finishAndRemoveTask()
                // Killing the process after finishing the task ends the whole app process, not
                // just this activity.
                android.os.Process.killProcess(android.os.Process.myPid())
            }
        }
    })
}

/**
 * The index is zero-based and padded to two digits with Locale.ROOT, so the digits stay ASCII on
 * any device locale. For example, index 0 with color "white" gives
 * "homecontainer_number_01_white", and index 9 gives "10".
 */
fun getNumberResource(context: Context, index: Int, color: String): Int {
    return getDrawableResId(context, String.format(Locale.ROOT, "homecontainer_number_%02d_%s", index + 1, color))
}

@Composable
fun HomeContainerBanner(
    type: ScreenType,
    navController: NavController,
    banner: String,
    link: String,
) {
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight()
            .padding(
                top = when (type) {
                    // Expanded layouts get the larger top gap.
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 24.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 32.dp
                }
            )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(
                    when (type) {
                        // The ratio is width divided by height, and the height follows from the
                        // full width. A 1000 px wide box is about 153 px tall in landscape and
                        // about 469 px tall in portrait.
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.EXPAND_LANDSCAPE -> 6.548387f
                        ScreenType.REGULAR_PORTRAIT, ScreenType.EXPAND_PORTRAIT -> 2.131579f
                    }
                )
        ) {
            // FillBounds stretches the image to the box and ignores the image's own proportions.
            // Taps use a 500 ms debounce time and show no ripple.
            Image(
                painter = rememberAsyncImagePainter(model = banner),
                contentDescription = "image description",
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .fillMaxSize()
                    .debounceClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        debounceTime = 500L,
                        onClick = {
                            // Links that are not app routes are opened in an external viewer
                            Navigator.navigate(navController, link) {
                                // Only the scheme is lowercased; the path and query keep their
                                // case.
                                val uri = Uri.parse(link).normalizeScheme()
                                try {
                                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                                } catch (e: ActivityNotFoundException) {
                                    // No installed app handles this link; the tap is ignored.
                                }
                            }
                        }
                    )
            )
        }
    }
}

@Composable
fun HomeContainerItemListSpace(height: Dp) {
    // Full-width vertical gap between container sections.
    Spacer(modifier = Modifier.fillMaxWidth().height(height))
}

@Composable
fun HomeContainerItemSpace(
    width: Dp = 0.dp,
    height: Dp = 0.dp,
    showFrame: Boolean = false,
) {
    // With the default 0.dp sizes the box takes no space. With showFrame set, the centre frame is
    // scaled to the box height while keeping its proportions.
    Box(modifier = Modifier.width(width).height(height)) {
        if (showFrame) {
            Image(
                painter = rememberAsyncImagePainter(model = R.drawable.homecontainer_content_frame_center),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillHeight
            )
        }
    }
}

@Composable
fun HomeContainerContentList(
    screenType: ScreenType,
    viewModel: HomeContainerViewModel,
    navController: NavController,
    edgePadding: Dp,
    user: User,
    userEmail: String,
    viewType: HomeContainerType,
    containerId: Int,
    contentList: List<Content>,
    contentGroup: ContentGroup,
    contentGroupLikeCount: Int,
    contentLikeCount: Int,
    loginDialogVisible: MutableState<Boolean>,
    subscriptionForLikeDialogVisible: MutableState<Boolean>,
    subscriptionPopupDialogVisible: MutableState<Boolean>,
    sendLogContentGroupIds: MutableSet<Pair<Int, Int>>,
    sendLogRawIds: MutableSet<Pair<Int, Int>>,
) {
    val context = LocalContext.current
    // Picks frame 1, 2 or 3 once and saves it, so the recommend frame stays the same across
    // recompositions and configuration changes.
    val randomFrame = rememberSaveable { (1..3).random() }
    val lazyListState = rememberLazyListState()

    // Logs which items are more than half visible in this row. For a viewport from 0 to 500, an
    // item at offset -40 with size 100 shows 60 px, which is more than 50, and counts. An item at
    // offset 460 shows only 40 px and does not count.
    LaunchedEffect(key1 = lazyListState) {
        // Indexes of the items of which more than half is visible
        snapshotFlow {
            val layoutInfo = lazyListState.layoutInfo
            val viewportStartOffset = layoutInfo.viewportStartOffset
            val viewportEndOffset = layoutInfo.viewportEndOffset
            layoutInfo.visibleItemsInfo
                .filter { item ->
                    val visibleSize = minOf(item.offset + item.size, viewportEndOffset) -
                        maxOf(item.offset, viewportStartOffset)
                    visibleSize > item.size / 2
                }
                .map { item -> item.index }
        }
            .distinctUntilChanged()
            .collect { visibleIndexes ->
                val firstContentIndex = if (viewType == HomeContainerType.RECOMMEND_CONTENT_LIST) 2 else 1
                visibleIndexes
                    .mapNotNull { index -> contentList.getOrNull(index - firstContentIndex) }
                    .forEach { content ->
                        sendLogRawIds.add(containerId to content.id)
                    }
                // The group pair is added on every emission, even when no content item qualifies.
                // The set keeps only one copy of each pair.
                sendLogContentGroupIds.add(containerId to contentGroup.id)
            }
    }

    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        state = lazyListState,
    ) {
        // The end spacer repeats this width, so the first and last items line up with the screen's
        // edge padding.
        item(key = "edge_padding_start") {
            Spacer(modifier = Modifier.width(edgePadding))
        }

        if (viewType == HomeContainerType.RECOMMEND_CONTENT_LIST) {
            // The frame keys include the container id, which keeps them different from the
            // content-id keys used below.
            item(key = "recommend_frame_left_$containerId") {
                RecommendItem(screenType = screenType, recommendIndex = randomFrame)
            }
        }

        // Content ids are the item keys, so they must be unique within contentList, because
        // LazyRow requires unique keys.
        items(count = contentList.size, key = { index -> contentList[index].id }) { index ->
            HomeContainerContentItem(
                viewType = viewType,
                context = context,
                screenType = screenType,
                navController = navController,
                contentGroup = contentGroup,
                containerId = containerId,
                viewModel = viewModel,
                user = user,
                contentGroupLikeCount = contentGroupLikeCount,
                subscriptionForLikeDialogVisible = subscriptionForLikeDialogVisible,
                loginDialogVisible = loginDialogVisible,
                contentList = contentList,
                index = index,
                subscriptionPopupDialogVisible = subscriptionPopupDialogVisible,
                userEmail = userEmail,
                contentLikeCount = contentLikeCount,
            )
        }

        if (viewType == HomeContainerType.RECOMMEND_CONTENT_LIST) {
            // The right frame is added only for the recommend type, matching the left frame above,
            // so content indexes count up from 2 for this type.
            item(key = "recommend_right_frame_$containerId") {
                ContentFrameRightItem(screenType = screenType)
            }
        }

        item(key = "edge_padding_end") {
            Spacer(modifier = Modifier.width(edgePadding))
        }
    }
}
