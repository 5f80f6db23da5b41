/*
 * Draws a full-width vertical gap as a lazy list item. Its height is picked by screen class and
 * then multiplied by a factor that the caller supplies.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kr.co.sysavan.bbsworld.domain.ScreenType

internal class ScaledSpacerItem(
          private val screenType: ScreenType,
          private val scaleFactor: Float
) {
     @Composable
     operator fun invoke(itemScope: LazyItemScope) {
          // Orientation does not matter here. Regular screens get a 20.dp base and expanded
          // screens get a 30.dp base.
          val spacerHeight = when (screenType) {
               ScreenType.REGULAR_LANDSCAPE -> 20.dp
               ScreenType.REGULAR_PORTRAIT -> 20.dp
               ScreenType.EXPAND_LANDSCAPE -> 30.dp
               ScreenType.EXPAND_PORTRAIT -> 30.dp
          }
          // The base is multiplied by scaleFactor. For example, an expanded screen with a factor
          // of 1.5 gives 30.dp × 1.5 = 45.dp, and a factor of 0 collapses the gap.
          Spacer(modifier = Modifier
               .fillMaxWidth()
               .height(spacerHeight * scaleFactor))
     }
}
