/*
 * Draws SpaceArea at the subtitleBottomSpace height fixed at construction; like the top and bottom
 * space classes, one instance always renders the same height.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import kr.co.sysavan.bbsworld.presentation.ui.common.SpaceArea

internal class SettingMenuServiceSubtitleSpace (
  private val subtitleBottomSpace: Dp
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    SpaceArea(height = subtitleBottomSpace)
  }

}
