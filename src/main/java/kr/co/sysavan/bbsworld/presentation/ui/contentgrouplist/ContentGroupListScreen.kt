/*
 * Shows the content-group list screen and its loading placeholders. ContentGroupListScreen
 * collects network and list state from the view model and hands them, with saveable dialog flags
 * and a set of group ids, to ContentGroupListContent inside ScreenConfigProvider, which supplies
 * screen type and orientation. Login, subscription and review dialogs read those flags; confirming
 * navigates or launches a view-model effect in a composition-bound coroutine scope. The shimmer
 * composables fill the rest of a 25-item page with rows of placeholder groups, each a rounded
 * shape above a text bar.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.networkchecker.NetworkState
import kr.co.sysavan.bbsworld.presentation.ext.shimmerEffect
import kr.co.sysavan.bbsworld.presentation.ui.common.LoginForLikeDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.RequestReviewDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.ScreenConfig
import kr.co.sysavan.bbsworld.presentation.ui.common.SubscriptionForLikeDialog
import kr.co.sysavan.bbsworld.presentation.util.Navigator

const val SOURCE_PAGE = "topic_list"

@Composable
fun ContentGroupListScreen(
    viewModel: ContentGroupListViewModel,
    navController: NavController,
    state: LazyListState = LazyListState(),
) {

    // The initial values are what the first frames render before either flow emits; collection
    // pauses while the lifecycle is below STARTED.
    val networkState = viewModel.networkState.collectAsStateWithLifecycle(NetworkState.None)
    val screenState = viewModel.state.collectAsStateWithLifecycle(ContentGroupListScreenState.initial())

    val scope = rememberCoroutineScope()

    // rememberSaveable keeps dialog visibility across configuration changes, so an open dialog
    // reappears after rotation.
    val isShowLoginForLikeDialog = rememberSaveable { mutableStateOf(false) }
    val sourcePage = rememberSaveable { mutableStateOf(SOURCE_PAGE) }

    val isShowSubscriptionForLikeDialog = rememberSaveable { mutableStateOf(false) }

    val isShowRequestReviewDialog = rememberSaveable { mutableStateOf(false) }
    // Insertion-ordered ids handed to the content; they are cleared when the screen enters
    // composition.
    val sendLogContentGroupIds = rememberSaveable { LinkedHashSet<Int>() }

    // A Unit key runs this once per entry into composition, not on recomposition, so the user
    // check and the clearing of ids happen once per visit.
    LaunchedEffect(Unit) {
        viewModel.checkUser()
        sendLogContentGroupIds.clear()
    }

    // ContentGroupListContent returns a function that is then called with the provider's screen
    // type and orientation.
    ScreenConfig.ScreenConfigProvider(false) { screenType, orientation ->
        ContentGroupListContent(
            viewModel,
            state,
            sendLogContentGroupIds,
            screenState,
            navController,
            isShowSubscriptionForLikeDialog,
            isShowLoginForLikeDialog,
            networkState,
        )(screenType, orientation)
    }

    // The content gets these same MutableState flags, so it opens the dialogs by setting them and
    // the dialogs read and reset them.
    LoginForLikeDialog(
        visible = isShowLoginForLikeDialog,
        sourcePage = sourcePage,
        onConfirmClick = { Navigator.navigate(navController, "login") }
    )

    SubscriptionForLikeDialog(
        visible = isShowSubscriptionForLikeDialog,
        sourcePage = sourcePage,
        onConfirmClick = { Navigator.navigate(navController, "membership") }
    )

    // Both handlers launch in the remembered scope, so an effect still running is cancelled when
    // the screen leaves composition.
    RequestReviewDialog(
        visible = isShowRequestReviewDialog,
        onConfirmClick = {
            scope.launch {
                requestReviewEffect(viewModel)
            }
        },
        onDismissClick = {
            scope.launch {
                updateReviewRequestedCountEffect(viewModel)
            }

        }
    )

    // Logs a Crashlytics breadcrumb once per entry; the empty onDispose has nothing to release.
    DisposableEffect(Unit) {

        FirebaseCrashlytics.getInstance().log("Enter: ContentGroupListScreen")
        onDispose { }
    }

}

@Composable
fun ContentGroupListShimmer(
    screenType: ScreenType,
    itemWidth: Dp,
    loadedCount: Int,
    columns: Int,
    startPadding: Dp,
    endPadding: Dp,
    spacing: Dp
) {

    // Placeholders cover only the part of a fixed 25-item page not loaded yet.
    val pageSize = 25
    // Example: loadedCount 10 with 4 columns gives 15 missing items, ceil(3.75) = 4 rows, plus one
    // makes 5; loadedCount 25 gives 0 + 1 = 1 row.
    val resultCount = pageSize - loadedCount
    // rows needed for the rest of the page, plus one extra row
    val count = ceil(resultCount.toDouble() / columns).toInt() + 1

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        items(count) {
            ContentGroupListShimmerItem(
                screenType = screenType,
                listIndex = it,
                listSize = count,
                loadedCount = loadedCount,
                itemSize = columns,
                startPadding = startPadding,
                cellWidth = itemWidth,
                endPadding = endPadding,
                pageSize = pageSize,
                spacing = spacing
            )
        }
    }
}

/** One shimmer row of [itemSize] placeholder groups, [spacing] apart; the first row has the header's size. */
@Composable
fun ContentGroupListShimmerItem(
    screenType: ScreenType, listIndex: Int, listSize: Int, loadedCount: Int, itemSize: Int,
    startPadding: Dp, cellWidth: Dp, endPadding: Dp, pageSize: Int, spacing: Dp
) {
    // Row width is capped at cellWidth, and top padding of one spacing separates the rows
    // vertically.
    androidx.compose.foundation.layout.Row(
        modifier = Modifier.widthIn(max = cellWidth).padding(start = startPadding, end = endPadding, top = spacing),
        horizontalArrangement = Arrangement.spacedBy(spacing)
    ) {
        // Only row 0 passes isLoading = true, which selects the larger widths in
        // ShimmerContentGroup.
        repeat(itemSize) { ShimmerContentGroup(screenType, isLoading = listIndex == 0) }
    }
}

@Composable
fun ShimmerContentGroup(
    screenType: ScreenType,
    scale: Float = 1f,
    isLoading: Boolean = false,
) {
    // Paired with the log at the end, this brackets each placeholder's composition in the crash
    // breadcrumbs.
    FirebaseCrashlytics.getInstance().log("ShimmerContentGroup - Load : $isLoading")

    // isLoading picks the wider size except in regular portrait, where both branches give 100.dp.
    val width = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE -> if (isLoading) 152.dp else 100.dp
        ScreenType.REGULAR_PORTRAIT -> if (isLoading) 100.dp else 100.dp
        ScreenType.EXPAND_LANDSCAPE -> if (isLoading) 228.dp else 156.dp
        ScreenType.EXPAND_PORTRAIT -> if (isLoading) 218.7.dp else 156.dp
    }

    androidx.compose.foundation.layout.Column(
        modifier = Modifier
            .width(width * scale)
            .aspectRatio(0.7352941f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weights 100, 12 and 20 split the height of 132 parts; at 136.dp that is about 103.dp for
        // the shape, 12.4.dp of gap and 20.6.dp for the bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(100f)
        ) {

            // CircleShape rounds the corners by half the shorter side, and the shimmer is drawn
            // inside that clip.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .align(Alignment.TopCenter)
                    .shimmerEffect(),
            )
        }

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .weight(12f))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(20f)
                .shimmerEffect()
            ,
        )
    }

    FirebaseCrashlytics.getInstance().log("ShimmerContentGroup - Load Ok")
}
