/*
 * Draws the OK label for a row-based button and sizes it by screen type. REGULAR_PORTRAIT gets
 * smaller padding and text, and every other screen type gets larger ones.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R

/**
 * The instance holds only the screen type, so the label's look is fixed when it is built.
 */
private class SSServiceAgreeButtonLabel(
    private val screenType: ScreenType,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // REGULAR_PORTRAIT gives 24.dp horizontal padding and 19.sp text; any other type gives
        // 36.dp and 27.sp.
        Text(
            text = stringResource(R.string.common_ok),
            modifier = Modifier.padding(horizontal = if (screenType == ScreenType.REGULAR_PORTRAIT) 24.dp else 36.dp),
            color = Color(0xFFFAFAFA),
            fontSize = if (screenType == ScreenType.REGULAR_PORTRAIT) 19.sp else 27.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
