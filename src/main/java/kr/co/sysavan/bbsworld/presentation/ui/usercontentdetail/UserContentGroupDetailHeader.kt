/*
 * Shows the collapsible content header on the user content group detail screen unless the list is
 * empty, passing tab data from screen state and two click handlers. The edit-toggle handler lets
 * subscribers switch download or delete mode, picked by content group type, and sends everyone
 * else to a subscription popup. The cancel handler opens a download-cancel alert. The caller owns
 * both dialogs through MutableState flags.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import kr.co.sysavan.bbsworld.domain.ActionType
import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.Orientation
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ui.common.ContentCollapsibleHeader

@Composable
internal fun UserContentGroupDetailHeader(
    viewModel: UserContentGroupDetailViewModel,
    state: State<UserContentGroupDetailScreenState>,
    screenType: ScreenType,
    pagerState: PagerState,
    orientation: Orientation,
    collapsibleHeaderHeight: Dp,
    horizontalPadding: Dp,
    contentGroupType: ContentGroupType,
    isEmpty: Boolean,
    collapsed: Boolean,
    headerOffset: Float,
    subscriptionPopupDialogVisible: MutableState<Boolean>,
    downloadCancelAlertDialogVisible: MutableState<Boolean>,
) {
    // An empty list renders no header at all, so neither callback can fire.
    if (!isEmpty) {
        ContentCollapsibleHeader(
            screenType,
            headerOffset,
            collapsed,
            pagerState,
            orientation,
            collapsibleHeaderHeight,
            horizontalPadding,
            state.value.contentTypeList,
            state.value.typedContentList,
            if (contentGroupType == ContentGroupType.DOWNLOAD) ActionType.DELETE else ActionType.DOWNLOAD,
            state.value.downloadMode || state.value.deleteMode,
            state.value.isDownloading,
            remember(
                viewModel, state, contentGroupType, subscriptionPopupDialogVisible
            ) {
                {
                    // The lambda is keyed on state, but it reads state.value when clicked, so the
                    // current mode and user are used.
                    onSubscriptionClick(
                        viewModel,
                        contentGroupType,
                        subscriptionPopupDialogVisible,
                        state
                    )
                }
            },
            remember(viewModel, downloadCancelAlertDialogVisible) {
                {
                    viewModel.playSoundPool(R.raw.button_01)
                    // Cancelling is left to the caller's alert; this handler only shows it.
                    downloadCancelAlertDialogVisible.value = true
                }
            }
        )
    }
}

// Non-subscribers get the subscription popup instead of toggling edit mode.
private fun onSubscriptionClick(
    viewModel: UserContentGroupDetailViewModel,
    contentGroupType: ContentGroupType,
    subscriptionPopupDialogVisible: MutableState<Boolean>,
    state: State<UserContentGroupDetailScreenState>,
) {
    // Non-members hear no sound here; only the popup flag is set.
    if (state.value.user == User.SUBSCRIPTION_MEMBER) {
        viewModel.playSoundPool(R.raw.button_01)
        if (contentGroupType != ContentGroupType.DOWNLOAD) {
            // Flips the current flag, so a downloadMode of false becomes true; DOWNLOAD groups
            // flip deleteMode instead.
            viewModel.downloadMode(!state.value.downloadMode)
        } else {
            viewModel.deleteMode(!state.value.deleteMode)
        }
    } else {
        subscriptionPopupDialogVisible.value = true
    }
}
