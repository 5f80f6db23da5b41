/*
 * Wraps the shared BottomMenu for the content group detail screen's download mode, reading its
 * flags from the screen state on each recomposition and sending select-all, deselect-all and
 * action taps to the view model. Every tap first plays the same button sound. The subscription
 * dialog flag belongs to the caller and is only ever set to true here.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ui.common.BottomMenu

internal class BottomMenuContent(
    private val screenType: ScreenType,
    private val horizontalPadding: Dp,
    private val viewModel: ContentGroupDetailViewModel,
    private val stateDelegate: State<ContentGroupDetailScreenState>,
    private val subscriptionForDownloadDialogVisible: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        BottomMenu(
            screenType = screenType,
            horizontalPadding = horizontalPadding,
            visible = stateDelegate.value.downloadMode,
            hidden = stateDelegate.value.isDownloading,
            allSelected = stateDelegate.value.selectedAll,
            onSelectAll = {
                viewModel.playSoundPool(R.raw.button_01)
                viewModel.addALLDownload()
            },
            onDeselectAll = {
                viewModel.playSoundPool(R.raw.button_01)
                viewModel.removeALLDownload()
            },
            onAction = {
                viewModel.playSoundPool(R.raw.button_01)
                if (stateDelegate.value.selectCount > 0) {
                    // The action does nothing without a selection, though the sound still plays;
                    // with a count above zero, only a subscription member starts the download, and
                    // any other user value opens the subscription dialog instead.
                    when (stateDelegate.value.user) {
                        User.SUBSCRIPTION_MEMBER -> {
                            viewModel.startDownload()
                        }

                        else -> {
                            subscriptionForDownloadDialogVisible.value = true
                        }
                    }
                }
            },
        )
    }
}
