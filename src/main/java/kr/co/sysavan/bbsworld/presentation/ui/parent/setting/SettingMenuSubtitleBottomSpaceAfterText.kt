/*
 * Adds a vertical gap of the height given to the constructor as a lazy list item, through
 * SpaceArea, in the same way as the plain bottom space.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import kr.co.sysavan.bbsworld.presentation.ui.common.SpaceArea

class SettingMenuSubtitleBottomSpaceAfterText(
    private val subtitleBottomSpace: Dp,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SpaceArea(
            height = subtitleBottomSpace,
        )
    }
}
