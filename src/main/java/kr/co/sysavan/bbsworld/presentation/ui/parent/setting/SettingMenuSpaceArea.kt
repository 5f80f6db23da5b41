/*
 * A composable list item that inserts vertical space by handing the subtitleTopSpace height fixed
 * at construction to SpaceArea on each call.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import kr.co.sysavan.bbsworld.presentation.ui.common.SpaceArea

class SettingMenuSpaceArea(
    private val subtitleTopSpace: Dp,
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        SpaceArea(
            height = subtitleTopSpace,
        )
    }
}
