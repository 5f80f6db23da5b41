/*
 * Turns the saved-content settings row into a callable item. Its invoke passes the screen type,
 * the downloaded content size from the state and the caller's delete-dialog flag to
 * SettingItemSavedContent.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kr.co.sysavan.bbsworld.domain.ScreenType

class SettingMenuSavedContentBox(
    private val screenType: ScreenType,
    private val state: SettingScreenState,
    private val deleteContentDialogVisible: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        SettingItemSavedContent(
            screenType = screenType,
            downloadSize = state.downloadContentSize,
            deleteContentDialogVisible = deleteContentDialogVisible,
        )
    }
}
