/*
 * Draws SpaceArea at menuTopSpace, the Dp fixed at construction; calling it needs a LazyItemScope,
 * and every call draws the same height.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import kr.co.sysavan.bbsworld.presentation.ui.common.SpaceArea

internal class SettingMenuTopSpace (
  private val menuTopSpace: Dp
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    SpaceArea(height = menuTopSpace)
  }
}
