/*
 * Draws the content-group list screen over a blue vertical gradient. It first picks the
 * per-screen-type column counts, paddings and widths, then shows one of three things: an error
 * layout, a loading shimmer, or a row-based LazyColumn, chosen from the state's loading and
 * failure flags and the network state. The first row always takes three groups and later rows take
 * a count set by the screen type. The same figures go to both the row builder and the exposure
 * effect, so both split the list into the same rows. Two effects run beside the UI: a one-time
 * review request, and exposure collection that shares the LazyListState and the caller's id set.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlin.math.ceil
import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.LayoutType
import kr.co.sysavan.bbsworld.domain.Orientation
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.networkchecker.NetworkState
import kr.co.sysavan.bbsworld.presentation.ui.common.UnavailableItemLayout

internal class ContentGroupListContent(
    private val viewModel: ContentGroupListViewModel,
    private val lazyListState: LazyListState,
    private val sendLogContentGroupIds: MutableSet<Int>,
    private val state: State<ContentGroupListScreenState>,
    private val navController: NavController,
    private val subscriptionForLikeDialogVisible: MutableState<Boolean>,
    private val loginDialogVisible: MutableState<Boolean>,
    private val networkState: State<NetworkState>,
) {
    @Composable
    operator fun invoke(screenType: ScreenType, orientation: Orientation) {
        // Header-row width, fixed for every screen type; it is passed as headerColumns to both the
        // exposure effect and each row so both agree on where the first row ends.
        val columnCount = 3

        // Reading state.value here subscribes this composition to the state, so a new list causes
        // recomposition and a fresh row count.
        val contentGroupList = state.value.contentGroupList

        val contentGroupListCount = contentGroupList.size
        // Groups per row after the first. For example, REGULAR_PORTRAIT with 10 groups gives
        // ceil((10-3)/3)+1 = 4 rows, and with 2 groups gives ceil(-0.2)+1 = 1 row.
        val itemCountPerRow = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> 5
            ScreenType.REGULAR_PORTRAIT -> 3
            ScreenType.EXPAND_LANDSCAPE -> 6
            ScreenType.EXPAND_PORTRAIT -> 4
        }
        // The first row holds columnCount items, every further row itemCountPerRow items.
        val rowCount = ceil((contentGroupListCount.toDouble() - columnCount) / itemCountPerRow).toInt() + 1

        // Keyed on Unit, so the review request runs once when this enters composition and not on
        // later recompositions.
        LaunchedEffect(Unit) {
            requestReviewEffect(viewModel)
        }

        // Restarts, cancelling the previous collection, only when the list state or the group
        // count changes. The list handed in is the one captured at that start.
        LaunchedEffect(
            lazyListState,
            contentGroupListCount,
        ) {
            collectContentGroupExposure(
                lazyListState = lazyListState,
                contentGroupListSize = contentGroupListCount,
                headerColumns = columnCount,
                normalColumns = itemCountPerRow,
                contentGroupList = contentGroupList,
                sendLogContentGroupIds = sendLogContentGroupIds,
            )
        }

        val layoutDirection = LocalLayoutDirection.current
        val safeDrawingPadding = WindowInsets.safeDrawing.asPaddingValues()

        // In landscape the wider of the start and end safe-drawing insets is used on both sides,
        // so content stays clear of cutouts and stays centred. Portrait uses fixed margins.
        val horizontalScreenPadding = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> maxOf(
                safeDrawingPadding.calculateStartPadding(layoutDirection),
                safeDrawingPadding.calculateEndPadding(layoutDirection)
            )
            ScreenType.REGULAR_PORTRAIT -> 18.dp
            ScreenType.EXPAND_LANDSCAPE -> maxOf(
                safeDrawingPadding.calculateStartPadding(layoutDirection),
                safeDrawingPadding.calculateEndPadding(layoutDirection)
            )
            ScreenType.EXPAND_PORTRAIT -> 27.dp
        }

        val doubledHorizontalScreenPadding = horizontalScreenPadding * 2

        val itemPaddingWidth = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> 24.dp
            ScreenType.REGULAR_PORTRAIT -> 12.dp
            ScreenType.EXPAND_LANDSCAPE -> 36.dp
            ScreenType.EXPAND_PORTRAIT -> 36.dp
        }

        // Serves as the shimmer item width and as the row divider width.
        val itemMaxWidth = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> 608.dp
            ScreenType.REGULAR_PORTRAIT -> 320.dp
            ScreenType.EXPAND_LANDSCAPE -> 1216.dp
            ScreenType.EXPAND_PORTRAIT -> 746.dp
        }

        val itemPaddingHeight = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> 20.dp
            ScreenType.REGULAR_PORTRAIT -> 12.dp
            ScreenType.EXPAND_LANDSCAPE -> 32.dp
            ScreenType.EXPAND_PORTRAIT -> 32.dp
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFF3257C6),
                            Color(0xFF1D1D6B)
                        )
                    )
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // While loading, an offline device or a failed load shows the data-error layout, and
            // otherwise a shimmer is shown. When loading is done and the list is empty, only the
            // gradient is drawn.
            if (state.value.isLoading) {
                if (networkState.value == NetworkState.NotConnected) {
                    UnavailableItemLayout(
                        screenType = screenType,
                        contentGroupType = ContentGroupType.COMMON,
                        layoutType = LayoutType.DATA_ERROR,
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        // The retry action calls checkUser on the view model, and the screen stays
                        // in its loading branch until the state changes.
                        viewModel.checkUser()
                    }
                } else {
                    if (state.value.isFail) {
                        UnavailableItemLayout(
                            screenType = screenType,
                            contentGroupType = ContentGroupType.COMMON,
                            layoutType = LayoutType.DATA_ERROR,
                            modifier = Modifier.fillMaxSize(),
                        ) {
                            viewModel.checkUser()
                        }
                    } else {
                        // loadedCount 0 means no real items exist yet, and the shimmer uses the
                        // same columns, padding and spacing as the real rows.
                        ContentGroupListShimmer(
                            screenType = screenType,
                            itemWidth = itemMaxWidth,
                            loadedCount = 0,
                            columns = itemCountPerRow,
                            startPadding = horizontalScreenPadding,
                            endPadding = horizontalScreenPadding,
                            spacing = itemPaddingWidth,
                        )
                    }
                }
            } else {
                // 활성화 된 콘텐츠가 있어서 리스트 레이아웃을 보여줍니다.
                if (contentGroupList.isNotEmpty()) {
                    // Uses the same lazyListState the exposure effect reads, so scrolling here
                    // drives exposure collection.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = lazyListState,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // One lazy item per row. Each builds a row renderer with the shared header
                        // and normal column counts and the full list, then invokes it with the row
                        // index so it can pick its own slice of groups.
                        items(rowCount) { index ->
                            with(ContentGroupListItemContent(
                                type = screenType,
                                rows = rowCount,
                                headerColumns = columnCount,
                                headerItemSpace = itemPaddingWidth,
                                contentGroupList = contentGroupList,
                                contentGroupScale = 1.0f,
                                navController = navController,
                                viewModel = viewModel,
                                state = state,
                                subscriptionForLikeDialogVisible = subscriptionForLikeDialogVisible,
                                loginDialogVisible = loginDialogVisible,
                                dividerWidth = itemMaxWidth,
                                normalColumns = itemCountPerRow,
                                contentGroupListSize = contentGroupListCount,
                                normalItemSpace = itemPaddingWidth,
                            )) { invoke(index) }
                        }
                    }
                }
            }
        }
    }
}
