package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.math.ceil
import kr.co.sysavan.bbsworld.domain.ActionType
import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content

/**
 * 콘텐츠 목록 UI
 */
@Composable
fun CommonContentList(
    modifier: Modifier = Modifier,
    lazyListState: LazyListState,
    screenType: ScreenType = ScreenType.REGULAR_LANDSCAPE,
    user: User,
    padding: Dp,
    hasCollapsibleHeader: Boolean = false,
    contentGroupType: ContentGroupType = ContentGroupType.COMMON,
    searchKeyword: String = "",
    isSpecial: Boolean,
    selectedContentType: String = "ALL",
    showFooter: Boolean = false,
    contentGroupId: Int = 0,
    contentList: List<Content>,
    actionType: ActionType = ActionType.DOWNLOAD,
    isEditing: Boolean = false,
    selectedIndex: Int = -1,
    itemSpacing: Float = 0f,
    highlightIndex: Int = -1,
    sendLogRawIds: Set<Pair<String, Int>>,
    onSearch: (newSearchKeyword: String) -> Unit = {},
    onContentClick: (Content) -> Unit = {},
    onContentLongClick: (Content) -> Unit = {},
    onFirstVisibleChanged: (firstVisibleItemIndex: Int) -> Unit = {},
    onPageChanged: (page: Int) -> Unit = {},
    onScrollEnd: (page: Int) -> Unit = {},
    onSelectIndex: (Int) -> Unit = {},
    onSelectCount: (Int) -> Unit = {},
) {
    // Number of items per grid row, chosen by screen type. Every index conversion below depends on
    // it.
    val column = getColumn(screenType)
    // Rows needed to hold every item, rounded up so a partly filled last row still counts. For
    // example, 10 items in 4 columns gives ceil(2.5) = 3 rows.
    val rowSize = ceil((contentList.size.toDouble() / column)).toInt()

    // Keyed only on lazyListState, so the collector keeps the contentList, column and header flag
    // it first captured until the state object changes.
    LaunchedEffect(lazyListState) {
        // distinctUntilChanged makes the collector run only when the set of visible rows changes,
        // not on every scroll frame.
        snapshotFlow {
            lazyListState.layoutInfo.let { layoutInfo ->
                val anchor = layoutInfo.viewportStartOffset
                val bottom = layoutInfo.viewportEndOffset

                // 아이템 중앙점이 뷰포트 안에 있는 아이템의 인덱스
                layoutInfo.visibleItemsInfo.filter { item ->
                    val itemMidPoint = item.size / 2 + item.offset
                    // A row counts when its midpoint lies inside the viewport. With bottom 1000, a
                    // row at offset 900 and size 200 has midpoint 1000 and counts.
                    anchor <= itemMidPoint && itemMidPoint <= bottom && item.offset < bottom
                }.map { it.index }
            }
        }.distinctUntilChanged().collect { indexList ->
            if (indexList.isEmpty()) return@collect

            // With a collapsible header, list row 0 is the header, so a row index minus one gives
            // the content row. For example, with 4 columns and visible rows 3..5, the start is (3
            // - 1) * 4 = 8.
            contentList.let { list ->
                val startIndex = if (hasCollapsibleHeader) {
                    ((indexList.first() - 1) * column).coerceAtLeast(0)
                } else {
                    (indexList.first() * column).coerceAtLeast(0)
                }

                // Clamped to the last list position. With 4 columns and visible rows 3..5, the end
                // is 5 * 4 = 20 with a header, or 6 * 4 = 24 without.
                val lastIndex = if (hasCollapsibleHeader) {
                    ((indexList.last()) * column).coerceAtMost(list.size - 1)
                } else {
                    ((indexList.last() + 1) * column).coerceAtMost(list.size - 1)
                }

                for (index in startIndex..lastIndex) {
                    if (list.isEmpty()) break
                    val item = list.getOrNull(index) ?: continue
                    val viewedId = Pair(item.contentId, item.contentIndex)
                    // A contentId and contentIndex pair that is already in sendLogRawIds is
                    // skipped.
                    if (sendLogRawIds.contains(viewedId)) continue
                }
            }
        }
    }

    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
    ) {
        LazyColumn(
            state = lazyListState,
            modifier = Modifier
                .fillMaxSize()
                .padding(start = padding, end = padding),
            verticalArrangement = Arrangement.Top,
            contentPadding = PaddingValues(top = 32.dp, bottom = 183.dp),
        ) {
            // 컨텐츠 목록
            contentGrid10(
                contentList = contentList,
                screenType = screenType,
                rowSize = rowSize,
                column = column,
                user = user,
                isSpecial = isSpecial,
                actionType = actionType,
                isEditing = isEditing,
                itemSpacing = itemSpacing,
                selectedIndex = selectedIndex,
                highlightIndex = highlightIndex,
                onContentClick = onContentClick,
                onContentLongClick = onContentLongClick,
                onSelectIndex = onSelectIndex,
                onSelectCount = onSelectCount,
            )
        }
    }
}
