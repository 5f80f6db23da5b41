/*
 * Emits three SettingItem rows in a fixed order inside the caller's ColumnScope: two IMAGE rows
 * given URLs, then a TEXT row given the version string; every row gets the same screenType and
 * viewModel.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R

internal class SettingMenuSettingItems (
  private val screenType: ScreenType,
  private val viewModel: SettingViewModel,
  private val termsOfServiceUrl: String,
  private val opensourceUrl: String,
  private val versionDelegate: Lazy<String>
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    SettingItem(
      screenType = screenType,
      viewModel = viewModel,
      title = stringResource(R.string.setting_terms_of_service),
      itemType = SettingItemType.IMAGE,
      url = termsOfServiceUrl,
    )
    SettingItem(
      screenType = screenType,
      viewModel = viewModel,
      title = stringResource(R.string.setting_opensource_license),
      itemType = SettingItemType.IMAGE,
      url = opensourceUrl,
    )
    // versionDelegate.value is first read here, during composition; once the Lazy is initialized
    // its value stays the same, so recompositions reuse that string.
    SettingItem(
      screenType = screenType,
      viewModel = viewModel,
      title = stringResource(R.string.setting_app_version),
      itemType = SettingItemType.TEXT,
      content = versionDelegate.value
    )
  }
}
