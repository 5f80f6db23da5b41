/*
 * Renders a single heading Text from the setting_subtitle_notification resource; the font size
 * comes from the constructor while weight W600 and color are fixed, so instances differ only in
 * size.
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

internal class SettingMenuNotificationSubtitle (
  private val subtitleSize: TextUnit
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    Text(
      text = stringResource(R.string.setting_subtitle_notification),
      modifier = Modifier
        .wrapContentSize(),
      color = Color(0xFFFAFAFA),
      fontSize = subtitleSize,
      fontWeight = FontWeight.W600,
    )
  }
}
