/*
 * Renders the heading Text for the setting_subtitle_service resource with the same fixed W600
 * weight and color as the notification heading; only the font size passed at construction can
 * change.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

import kr.co.sysavan.bbsworld.presentation.R

internal class SettingMenuServiceSubtitle (
  private val subtitleSize: TextUnit
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // stringResource is read during composition, so the heading text is looked up again whenever
    // this item recomposes.
    Text(
      text = stringResource(R.string.setting_subtitle_service),
      modifier = Modifier
        .wrapContentSize(),
      color = Color(0xFFFAFAFA),
      fontSize = subtitleSize,
      fontWeight = FontWeight.W600,
    )
  }

}
