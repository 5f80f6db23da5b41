/*
 * Renders one row of a grid inside a lazy list. Invoking an instance from an item's LazyItemScope
 * lays out `columns` cells side by side, and the flat index rowIndex * columns + column picks each
 * cell from contentList. Real items go to CommonContent along with the shared download state and
 * the forwarded callbacks. Positions past the end of the list get EmptyContent, so a short last
 * row still fills every column slot. The gaps between cells depend on screenType and are
 * multiplied by scaleFactor.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kr.co.sysavan.bbsworld.domain.ActionType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content

/**
 * One lazy-list row showing the cells of contentList for row rowIndex. An item's content invokes
 * it with its LazyItemScope.
 */
internal class CommonContentListItem(
    private val verticalItemSpace: Dp,
    private val columns: Int,
    private val rowIndex: Int,
    private val screenType: ScreenType,
    private val scaleFactor: Float,
    private val contentList: List<Content>,
    private val user: User,
    private val itemEditMode: Boolean,
    private val actionType: ActionType,
    private val isDownloading: Boolean,
    private val downloadId: Int,
    private val downloadProgress: Float,
    private val downloadErrorId: Int,
    private val onItemClick: (Content) -> Unit,
    private val onItemLikeClick: (Content) -> Unit,
    private val onAddDownloadItemClicked: (Int) -> Unit,
    private val onRemoveDownloadItemClicked: (Int) -> Unit,
    private val onAddDeleteItemClicked: (Int) -> Unit,
    private val onRemoveDeleteItemClicked: (Int) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The bottom padding of verticalItemSpace is the vertical spacing between consecutive
        // rows.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = verticalItemSpace),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // it runs from 0 to columns - 1. With columns of zero, the row stays empty.
                repeat(columns) {
                    // % binds tighter than +, and it is already below columns, so this is rowIndex
                    // * columns + it. For example, rowIndex 2, columns 3 and it 1 give idx 7.
                    val idx = rowIndex * columns + it % columns
                    // Horizontal gap before every column except the first
                    if (idx % columns != 0) {
                        // idx % columns equals it, so a gap is inserted before every column from 1
                        // onward. REGULAR_PORTRAIT uses 0.dp, which places cells edge to edge.
                        val itemGap = when (screenType) {
                            ScreenType.REGULAR_PORTRAIT -> 0.dp
                            ScreenType.REGULAR_LANDSCAPE -> 16.dp
                            ScreenType.EXPAND_PORTRAIT -> 24.dp
                            ScreenType.EXPAND_LANDSCAPE -> 24.dp
                        }
                        // The gap scales with the UI, so 24.dp with scaleFactor 1.5 becomes 36.dp.
                        Box(
                            modifier = Modifier
                                .width(itemGap * scaleFactor)
                                .fillMaxHeight()
                        )
                    }
                    // With 7 items and 3 columns, row 2 maps idx 6 to a real item and idx 7 and 8
                    // to placeholders.
                    if (idx < contentList.size) {
                        val content = contentList[idx]
                        // Only the cell whose content id matches downloadId shows as downloading,
                        // but downloadProgress is passed to every cell.
                        val isContentDownloading = isDownloading && content.id == downloadId
                        // isDownloadable takes itemEditMode. onItemClick ignores its argument and
                        // reports the captured content. onExtra1 to onExtra4 forward the Int
                        // values from CommonContent to add download, remove download, add delete
                        // and remove delete, in that order.
                        CommonContent(
                            screenType = screenType,
                            user = user,
                            content = content,
                            scale = scaleFactor,
                            isDownloadable = itemEditMode,
                            actionType = actionType,
                            isDownloading = isContentDownloading,
                            progress = downloadProgress,
                            onItemClick = { onItemClick(content) },
                            onItemLikeClick = { item -> onItemLikeClick(item) },
                            onExtra1 = { onAddDownloadItemClicked(it) },
                            onExtra2 = { onRemoveDownloadItemClicked(it) },
                            onExtra3 = { onAddDeleteItemClicked(it) },
                            onExtra4 = { onRemoveDeleteItemClicked(it) }
                        )
                    } else {
                        EmptyContent(
                            screenType = screenType,
                            scaleSize = scaleFactor
                        )
                    }
                }
            }
        }
    }
}
