/*
 * Emits one SettingItem of type NONE titled from setting_membership_unregister, inside the
 * ColumnScope passed by the enclosing box.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R

internal class SettingMenuUnregisterItem (
  private val screenType: ScreenType,
  private val viewModel: SettingViewModel
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    // Unlike the settings rows, no url or content is given, so SettingItem's defaults for those
    // parameters apply.
    SettingItem(
      screenType = screenType,
      viewModel = viewModel,
      title = stringResource(R.string.setting_membership_unregister),
      itemType = SettingItemType.NONE,
    )
  }
}
