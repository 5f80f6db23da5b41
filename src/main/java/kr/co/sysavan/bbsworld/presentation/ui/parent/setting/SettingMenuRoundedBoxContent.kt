/*
 * Draws one settings list item as a rounded, translucent box whose height depends on the screen
 * type. It fills the box by building a SettingMenuSavedContentBox from the same screen type,
 * screen state and delete-dialog flag, then invoking it with the content lambda's receiver.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ui.common.RoundedBox

class SettingMenuRoundedBoxContent(
    private val screenType: ScreenType,
    private val state: SettingScreenState,
    private val deleteContentDialogVisible: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        // 화면 크기에 따라 박스 높이를 정합니다.
        val height = when (screenType) {
            // Kotlin requires this when, used as a value, to cover every ScreenType, so a new
            // screen type also needs a height here.
            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 108.dp
            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 162.dp
        }
        RoundedBox(
            screenType = screenType,
            height = height,
            backgroundColor = Color(0x1EFFFFFF),
            content = { SettingMenuSavedContentBox(screenType, state, deleteContentDialogVisible)(this) },
        )
    }
}
