/*
 * Renders the collapsible header for the content group detail screen, except when the group is
 * empty, and feeds it content lists and download flags read from the screen state. Header taps
 * either go to the view model or raise one of two dialog flags that the caller owns and shows.
 * Construction fixes the layout values, pager and dialog states, while the scroll-dependent values
 * arrive with each invocation.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import kr.co.sysavan.bbsworld.domain.Orientation
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ui.common.ContentCollapsibleHeader

internal class CollapsibleHeaderContent(
    private val isEmpty: Boolean,
    private val screenType: ScreenType,
    private val pagerState: PagerState,
    private val orientation: Orientation,
    private val collapsibleHeaderHeight: Dp,
    private val horizontalPadding: Dp,
    private val stateDelegate: State<ContentGroupDetailScreenState>,
    private val viewModel: ContentGroupDetailViewModel,
    private val subscriptionPopupDialogVisible: MutableState<Boolean>,
    private val downloadCancelAlertDialogVisible: MutableState<Boolean>,
) {
    /**
     * The scroll offset is passed to the header as its alpha, and the collapsed flag goes in as
     * isExpanded, exactly as written.
     */
    @Composable
    operator fun invoke(
        collapsed: Boolean,
        contentPagingSpacerHeightOffset: Float,
        currentPage: Int,
    ) {
        // With an empty group nothing is emitted, so no header and none of its download controls
        // exist.
        if (!isEmpty) {
            // isDownloadEnabled receives isDownloading, so the header's enabled state follows
            // whether a download is running.
            ContentCollapsibleHeader(
                screenType = screenType,
                alpha = contentPagingSpacerHeightOffset,
                isExpanded = collapsed,
                pagerState = pagerState,
                orientation = orientation,
                height = collapsibleHeaderHeight,
                horizontalPadding = horizontalPadding,
                contentTypeList = stateDelegate.value.contentTypeList,
                typedContentList = stateDelegate.value.typedContentList,
                isDownloadMode = stateDelegate.value.downloadMode,
                isDownloadEnabled = stateDelegate.value.isDownloading,
                onDownloadModeClicked = {
                    // Download mode is only available to subscribers; others get the subscription popup.
                    if (stateDelegate.value.user == User.SUBSCRIPTION_MEMBER) {
                        viewModel.playSoundPool(R.raw.button_01)
                        // Passes the opposite of the current mode, so the same tap enters or
                        // leaves download mode.
                        viewModel.downloadMode(!stateDelegate.value.downloadMode)
                    } else {
                        // Non-subscribers get no button sound here, unlike the other tap handlers
                        // in this file.
                        subscriptionPopupDialogVisible.value = true
                    }
                },
                onCancelDownload = {
                    viewModel.playSoundPool(R.raw.button_01)
                    downloadCancelAlertDialogVisible.value = true
                },
            )
        }
    }
}
