/*
 * This draws the search bar: a rounded, translucent box holding a one-line text field, a clear
 * button that shows only while there is text, and a search button. Every size is chosen from the
 * ScreenType by the when blocks at the top. The typed text lives in local state seeded from
 * keyword and reaches the caller only through onSearch, from the keyboard's Done action or the
 * search button. Each button tap also sends its sound id to onPlaySound, and the field's focus,
 * read from its interaction source, turns the box border on and off.
 */
package kr.co.sysavan.bbsworld.presentation.ui.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable

// Main body - search view
@Composable
fun SearchAppBar(
    screenType: ScreenType,
    keyword: String,
    onSearch: (String) -> Unit,
    onPlaySound: (Int) -> Unit = {}
) {
    // Each when covers all four ScreenTypes with no else, so a new screen type fails to compile
    // until every size below handles it.
    val height = when(screenType) {
        ScreenType.EXPAND_LANDSCAPE -> 164.dp
        ScreenType.EXPAND_PORTRAIT -> 172.dp
        ScreenType.REGULAR_LANDSCAPE -> 108.dp
        ScreenType.REGULAR_PORTRAIT -> 112.dp
    }
    // The search box fills the bar minus these paddings, so REGULAR_PORTRAIT gives 112 − 28 − 28 =
    // 56 dp and EXPAND_LANDSCAPE gives 164 − 44 − 36 = 84 dp.
    val topPadding = when (screenType) {
        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 44.dp
        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 28.dp
    }
    val bottomPadding = when (screenType) {
        ScreenType.EXPAND_LANDSCAPE -> 36.dp
        ScreenType.EXPAND_PORTRAIT -> 44.dp
        ScreenType.REGULAR_LANDSCAPE -> 24.dp
        ScreenType.REGULAR_PORTRAIT -> 28.dp
    }
    val boxCorner = when (screenType) {
        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 18.dp
        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 12.dp
    }
    // These are the inner start and end insets of the row holding the field and the buttons,
    // applied inside the rounded box.
    val spaceStart = when (screenType) {
        ScreenType.EXPAND_PORTRAIT -> 24.dp
        ScreenType.EXPAND_LANDSCAPE -> 36.dp
        ScreenType.REGULAR_PORTRAIT -> 16.dp
        ScreenType.REGULAR_LANDSCAPE -> 24.dp
    }
    val spaceEnd = when (screenType) {
        ScreenType.EXPAND_LANDSCAPE -> 36.dp
        ScreenType.EXPAND_PORTRAIT -> 18.dp
        ScreenType.REGULAR_LANDSCAPE -> 24.dp
        ScreenType.REGULAR_PORTRAIT -> 12.dp
    }
    // Each button is drawn as a square of this size with FillBounds, so its image is stretched to
    // fit.
    val buttonWidth = when (screenType) {
        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 48.dp
        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 32.dp
    }
    // The font size is in sp, so unlike the dp sizes around it, the text grows with the user's
    // font scale.
    val fontSize = when (screenType) {
        ScreenType.EXPAND_LANDSCAPE -> 27.sp
        ScreenType.EXPAND_PORTRAIT -> 27.sp
        ScreenType.REGULAR_LANDSCAPE -> 19.sp
        ScreenType.REGULAR_PORTRAIT -> 19.sp
    }
    val borderWidth = when (screenType) {
        ScreenType.EXPAND_LANDSCAPE -> 2.dp
        ScreenType.EXPAND_PORTRAIT -> 2.dp
        ScreenType.REGULAR_LANDSCAPE -> 1.dp
        ScreenType.REGULAR_PORTRAIT -> 1.dp
    }
    // This is the gap placed after the clear button; it is laid out only while the clear button is
    // shown.
    val spaceWidth = when (screenType) {
        ScreenType.EXPAND_LANDSCAPE -> 18.dp
        ScreenType.EXPAND_PORTRAIT -> 18.dp
        ScreenType.REGULAR_LANDSCAPE -> 8.dp
        ScreenType.REGULAR_PORTRAIT -> 12.dp
    }

    Box(modifier = Modifier
        .fillMaxWidth()
        .height(height),
        contentAlignment = Alignment.Center
    ) {

        // 텍스트 필드 포커스 상태를 추적하기 위한 MutableInteractionSource
        val interactionSource = remember { MutableInteractionSource() }
        // Focus is tracked from the field's own interaction source. When the field is unfocused,
        // the border has zero width, a transparent colour and a rectangle shape, so nothing is
        // drawn.
        val isFocused by interactionSource.collectIsFocusedAsState()

        // 검색 박스
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(top = topPadding, bottom = bottomPadding )
            .background(Color(0x28FAFAFA), RoundedCornerShape(boxCorner))
            .border(width = if (isFocused) borderWidth else 0.dp, color = if (isFocused) Color(0xFFEDEDED) else Color.Transparent, shape = if (isFocused) RoundedCornerShape(boxCorner) else RectangleShape),
            contentAlignment = Alignment.Center
        ) {

            // 검색 텍스트 박스
            Row(modifier = Modifier
                .fillMaxSize()
                .padding(start = spaceStart, end = spaceEnd),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                // 검색 Keyword 필드
                val searchKeyword = remember { mutableStateOf(keyword) }

                // The text is remembered without a key, so a later change to keyword does not
                // replace what is typed. The field takes the width the buttons leave, and Done
                // sends the current text, even when it is empty.
                BasicTextField(
                    value = searchKeyword.value,
                    textStyle = TextStyle(color = Color(0xFFFAFAFA), fontWeight = FontWeight.Bold, fontSize = fontSize),
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    enabled = true,
                    onValueChange = { searchKeyword.value = it },
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done // Done 버튼 표시
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { onSearch(searchKeyword.value) } // Done 버튼 클릭 시 동작
                    ),
                    maxLines = 1,
                    singleLine = true,
                    interactionSource = interactionSource,
                    cursorBrush = SolidColor(Color(0xFFFAFAFA)),
                ) { innerBasicTextField ->

                    Box(
                        modifier = Modifier.fillMaxHeight(),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // The label is drawn under the inner field in the same box, so the cursor
                        // sits over it, and it disappears as soon as one character is typed.
                        if (searchKeyword.value.length == 0) {
                            Text(
                                text = stringResource(R.string.search_label),
                                color = Color(0xFFFAFAFA),
                                fontSize = fontSize,
                                fontWeight = FontWeight.Bold,
                            )
                        }

                        // 실제 텍스트 입력 필드
                        innerBasicTextField()
                    }
                }

                // The clear button appears only while there is text. Clearing empties the local
                // text without calling onSearch, so the caller keeps its last search.
                if (searchKeyword.value.length > 0) {
                    val bitmap = rememberAsyncImagePainter(R.drawable.search_btn_delete)
                    val buttonSource = remember { MutableInteractionSource() }
                    Image(painter = bitmap,
                        contentDescription = null,
                        modifier = Modifier.size(buttonWidth).debounceClickable(
                            interactionSource = buttonSource,
                            indication = null,
                            debounceTime = 500L,
                            onClick = {
                                onPlaySound.invoke(R.raw.button_01)
                                searchKeyword.value = ""
                            }),
                        contentScale = ContentScale.FillBounds)
                    // Without this spacer, the clear button would touch the search button.
                    Spacer(Modifier.width(spaceWidth))
                }

                // The search button is always shown and sends the current text as it stands, so a
                // tap with an empty field calls onSearch with an empty string.
                val bitmap = rememberAsyncImagePainter(R.drawable.search_btn_default)
                val buttonSource = remember { MutableInteractionSource() }
                Image(painter = bitmap,
                    contentDescription = null,
                    modifier = Modifier.size(buttonWidth).debounceClickable(
                        interactionSource = buttonSource,
                        indication = null,
                        debounceTime = 500L,
                        onClick = {
                            onPlaySound.invoke(R.raw.button_01)
                            onSearch(searchKeyword.value)
                        }),
                    contentScale = ContentScale.FillBounds)
            }
        }
    }

}
