/*
 * Connects the shared BottomMenu on the user content group detail screen to the view model. The
 * content group type sets the mode: DOWNLOAD groups work on the delete selection, and all other
 * groups work on the download selection. The action callback reads screen state when it is
 * clicked, then either starts a download or sets one of two dialog flags owned by the caller.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import kr.co.sysavan.bbsworld.domain.ActionType
import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ui.common.BottomMenu

@Composable
internal fun UserContentGroupDetailBottomMenu(
    viewModel: UserContentGroupDetailViewModel,
    state: State<UserContentGroupDetailScreenState>,
    screenType: ScreenType,
    horizontalPadding: Dp,
    itemEditMode: Boolean,
    contentGroupType: ContentGroupType,
    subscriptionForDownloadDialogVisible: MutableState<Boolean>,
    deleteContentDialogVisible: MutableState<Boolean>,
) {
    // Each callback is wrapped in remember, keyed on what it captures, so BottomMenu keeps the
    // same lambda across recompositions until a key changes.
    BottomMenu(
        screenType,
        horizontalPadding,
        itemEditMode,
        state.value.isDownloading,
        state.value.selectedAll,
        if (contentGroupType == ContentGroupType.DOWNLOAD) ActionType.DELETE else ActionType.DOWNLOAD,
        remember(viewModel, contentGroupType) {
            {
                onBottomMenuAllSelect(
                    viewModel,
                    contentGroupType
                )
            }
        },
        remember(viewModel, contentGroupType) {
            {
                viewModel.playSoundPool(R.raw.button_01)
                // This mirrors onBottomMenuAllSelect, using the removeALL counterparts and the
                // same group-type test.
                if (contentGroupType != ContentGroupType.DOWNLOAD) {
                    viewModel.removeALLDownload()
                } else {
                    viewModel.removeALLDelete()
                }
            }
        },
        remember(
            viewModel,
            state,
            contentGroupType,
            subscriptionForDownloadDialogVisible,
            deleteContentDialogVisible
        ) {
            {
                // state is a key, but the lambda reads state.value only when clicked, so the count
                // and user it sees are current.
                onBottomMenuDownload(
                    viewModel,
                    contentGroupType,
                    subscriptionForDownloadDialogVisible,
                    deleteContentDialogVisible,
                    state
                )
            }
        }
    )
}

/**
 * Plays the button sound, then calls addALLDelete for DOWNLOAD groups and addALLDownload for all
 * other groups.
 */
private fun onBottomMenuAllSelect(
    viewModel: UserContentGroupDetailViewModel,
    contentGroupType: ContentGroupType,
) {
    viewModel.playSoundPool(R.raw.button_01)
    if (contentGroupType != ContentGroupType.DOWNLOAD) {
        viewModel.addALLDownload()
    } else {
        viewModel.addALLDelete()
    }
}

private fun onBottomMenuDownload(
    viewModel: UserContentGroupDetailViewModel,
    contentGroupType: ContentGroupType,
    subscriptionForDownloadDialogVisible: MutableState<Boolean>,
    deleteContentDialogVisible: MutableState<Boolean>,
    state: State<UserContentGroupDetailScreenState>,
) {
    viewModel.playSoundPool(R.raw.button_01)
    // With selectCount 0 the click only plays the sound; with 3 selected it goes on to the group
    // check.
    if (state.value.selectCount > 0) {
        if (contentGroupType != ContentGroupType.DOWNLOAD) {
            // Only SUBSCRIPTION_MEMBER starts the download; any other user value raises the
            // subscription dialog instead.
            when (state.value.user) {
                User.SUBSCRIPTION_MEMBER -> {
                    viewModel.startDownload()
                }

                else -> {
                    subscriptionForDownloadDialogVisible.value = true
                }
            }
        }
        else {
            // DOWNLOAD groups delete nothing here; only the caller-owned delete dialog flag is
            // set.
            deleteContentDialogVisible.value = true
        }
    }
}
