/*
 * Adds a vertical gap below a settings subtitle as a lazy list item, using the height given to the
 * constructor and passing it to SpaceArea.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import kr.co.sysavan.bbsworld.presentation.ui.common.SpaceArea

class SettingMenuSubtitleBottomSpace(
    private val subtitleBottomSpace: Dp,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SpaceArea(
            height = subtitleBottomSpace,
        )
    }
}
