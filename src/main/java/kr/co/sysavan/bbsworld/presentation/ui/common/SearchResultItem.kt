/*
 * Renders the search status line of a results list as an icon followed by a message. Both are
 * chosen from the search state and sized by screen class. The icon and the text test three states
 * in the same priority order (empty result, no keyword yet, found result), so they always describe
 * the same state. The Box places the row at the top center, and the Row lays out icon, gap and
 * text from the start edge.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.R

/**
 * contentList is read only for its size, which becomes the count in the success message.
 */
internal class SearchResultItem(
          private val searchResultIsEmpty: Boolean,
          private val searchKeyword: String,
          private val contentList: List<Content>,
          private val screenType: ScreenType
) {
     @Composable
     operator fun invoke(itemScope: LazyItemScope) {
          // 검색 키워드 설명
          Box(
               modifier = Modifier
                    .fillMaxSize()
                    .wrapContentHeight(),
               contentAlignment = Alignment.TopCenter,               //상단 중앙 배치
          ) {
               Row(
                    modifier = Modifier
                         .fillMaxWidth()
                         .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
               ) {           //상단 배치
                    // The checks run in order, so an empty result wins even when a keyword is set.
                    // For example, the keyword "cat" with searchResultIsEmpty false picks
                    // search_icon_result.
                    val searchIcon = when {
                         searchResultIsEmpty -> rememberAsyncImagePainter(model = R.drawable.search_icon_empty)
                         searchKeyword.isEmpty() -> rememberAsyncImagePainter(model = R.drawable.search_icon_default)
                         else -> rememberAsyncImagePainter(model = R.drawable.search_icon_result)
                    }
                    // The success text quotes the keyword and then formats contentList.size into
                    // search_success. For example, three contents for "cat" produce 'cat' followed
                    // by that string filled with 3.
                    val searchText = when {
                         searchResultIsEmpty -> stringResource(id = R.string.search_empty)
                         searchKeyword.isEmpty() -> stringResource(id = R.string.search_default)
                         else -> "'${searchKeyword}' ${stringResource(id = R.string.search_success, contentList.size)}"
                    }
                    // Expanded screens scale the icon from 24.dp to 36.dp, and the gap below
                    // scales from 4.dp to 6.dp in the same 1.5 ratio.
                    val imageSize = when (screenType) {
                         ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 24.dp
                         ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 36.dp
                    }
                    // FillBounds stretches the drawable to the exact square. The null
                    // contentDescription makes accessibility services skip the icon.
                    Image(
                         painter = searchIcon,
                         contentDescription = null,
                         modifier = Modifier
                              .size(imageSize),
                         contentScale = ContentScale.FillBounds
                    )
                    val spacerWidth = when (screenType) {
                         ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 4.dp
                         ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 6.dp
                    }
                    Spacer(
                         modifier = Modifier
                              .width(spacerWidth)
                              .fillMaxHeight()
                    )
                    // Regular screens differ by orientation (18.sp landscape, 19.sp portrait),
                    // while expanded screens use 26.sp in both orientations.
                    val textSize = when (screenType) {
                         ScreenType.REGULAR_LANDSCAPE -> 18.sp
                         ScreenType.REGULAR_PORTRAIT -> 19.sp
                         ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 26.sp
                    }
                    // Coming last in the Row, fillMaxWidth takes the width left after the icon and
                    // gap, so a long message wraps onto more lines. The text is centered
                    // vertically against the icon.
                    Text(
                         text = searchText,
                         modifier = Modifier
                              .fillMaxWidth()
                              .wrapContentHeight()
                              .align(Alignment.CenterVertically),
                         color = Color(0XFFEDEDED),
                         fontSize = textSize,
                         fontWeight = FontWeight.Medium,
                         textAlign = TextAlign.Start,
                    )
               }
          }
     }
}
