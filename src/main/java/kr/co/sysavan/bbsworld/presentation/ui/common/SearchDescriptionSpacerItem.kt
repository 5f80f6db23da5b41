/*
 * Adds a full-width gap as a lazy list item. Unlike the scaled spacer, it uses the caller's Dp
 * height exactly as given, with no screen-type lookup.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class SearchDescriptionSpacerItem(
          private val searchDescriptionBottomSpace: Dp
) {
     @Composable
     operator fun invoke(itemScope: LazyItemScope) {
          Spacer(
               modifier = Modifier
                    .fillMaxWidth()
                    .height(searchDescriptionBottomSpace)
          )
     }
}
