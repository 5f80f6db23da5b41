/*
 * Emits a full-width blank gap as its own lazy-list item. Its height depends only on screenType:
 * 24.dp for the regular layouts and 42.dp for the expanded ones, with no scale factor applied.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kr.co.sysavan.bbsworld.domain.ScreenType

internal class CommonContentListSpacer(private val screenType: ScreenType) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // As an expression, this when must cover every ScreenType. A new screen type therefore
        // needs its own height branch here, just as it does for the gap in CommonContentListItem.
        val spacerHeight = when (screenType) {
            ScreenType.REGULAR_PORTRAIT -> 24.dp
            ScreenType.REGULAR_LANDSCAPE -> 24.dp
            ScreenType.EXPAND_PORTRAIT -> 42.dp
            ScreenType.EXPAND_LANDSCAPE -> 42.dp
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(spacerHeight)
        )
    }
}
