/*
 * Wraps the three settings rows in a RoundedBox whose height depends on the screen type; the
 * constructor values pass straight through to a new SettingMenuSettingItems built on each invoke
 * and called with the box's ColumnScope.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ui.common.RoundedBox

internal class SettingMenuSettingsBox (
  private val screenType: ScreenType,
  private val viewModel: SettingViewModel,
  private val termsOfServiceUrl: String,
  private val opensourceUrl: String,
  private val versionDelegate: Lazy<String>
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // Regular screens get 160.dp and expanded ones 240.dp, so EXPAND_LANDSCAPE gives 240.dp; with
    // no else branch, a new ScreenType value must be given a height here.
    val settingsRoundedBoxHeight = when(screenType) {
      ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 160.dp
      ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 240.dp
    }
    RoundedBox(
      screenType = screenType,
      height = settingsRoundedBoxHeight,
      backgroundColor = Color(0x1EFFFFFF),
      content = { SettingMenuSettingItems(screenType, viewModel, termsOfServiceUrl, opensourceUrl, versionDelegate)(this) }
    )
  }

}
