/*
 * Wraps the search bar as a lazy list item. It holds the screen type, keyword and callbacks, so
 * the list draws the bar just by invoking the object.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ui.search.SearchAppBar

internal class SearchAppBarItem(
          private val screenType: ScreenType,
          private val searchKeyword: String,
          private val onSearch: (String) -> Unit,
          private val onSoundPoolPlay: (Int) -> Unit
) {
     @Composable
     operator fun invoke(itemScope: LazyItemScope) {
          // The keyword is the one captured at construction. onSoundPoolPlay is passed on under
          // the name onPlaySound.
          SearchAppBar(
               screenType,
               keyword = searchKeyword,
               onSearch = onSearch,
               onPlaySound = onSoundPoolPlay
          )
     }
}
