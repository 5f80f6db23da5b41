/*
 * Draws the storage section heading as a lazy list item. It uses the localized storage subtitle
 * string in semibold, at the text size given to the constructor.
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

class SettingMenuStorageSubtitle(
    private val subtitleSize: TextUnit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // With wrapContentSize, the text is measured at its natural size and does not stretch
        // across the item.
        Text(
            text = stringResource(id = R.string.setting_subtitle_storage),
            modifier = Modifier.wrapContentSize(),
            color = Color(0xFFFAFAFA),
            fontSize = subtitleSize,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
