/*
 * Renders SpaceArea at the height fixed at construction, so every invoke call on one instance
 * draws the same gap.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import kr.co.sysavan.bbsworld.presentation.ui.common.SpaceArea

internal class SettingMenuBottomSpace (
  private val menuBottomSpace: Dp
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    SpaceArea(height = menuBottomSpace)
  }
}
