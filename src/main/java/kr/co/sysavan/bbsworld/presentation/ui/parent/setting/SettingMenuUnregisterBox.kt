/*
 * Places the single unregister row in a RoundedBox sized by screen type, using the same background
 * color as the settings box; a fresh SettingMenuUnregisterItem is built on each invoke.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ui.common.RoundedBox

internal class SettingMenuUnregisterBox (
  private val screenType: ScreenType,
  private val viewModel: SettingViewModel
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // Regular screens get 56.dp and expanded ones 84.dp; REGULAR_PORTRAIT, for example, yields
    // 56.dp.
    val unregisterBoxHeight = when(screenType) {
      ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 56.dp
      ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 84.dp
    }
    RoundedBox(
      screenType = screenType,
      height = unregisterBoxHeight,
      backgroundColor = Color(0x1EFFFFFF),
      content = { SettingMenuUnregisterItem(screenType, viewModel)(this) }
    )
  }
}
