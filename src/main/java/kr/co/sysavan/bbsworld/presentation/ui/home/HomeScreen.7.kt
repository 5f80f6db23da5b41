package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import java.util.Locale
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.ui.common.IdleStatefulLottieAnimation
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

@Composable
fun HomeContainerTopMenu(
    pagerState: PagerState,
    screenType: ScreenType,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    val localFocusManager = LocalFocusManager.current
    // The set keeps insertion order, so the item at index i selects pager page i. Reordering these
    // ids changes which page each button opens.
    val menuIds = setOf(
        "home_btn_home", "home_btn_topic", "home_btn_my", "home_btn_search"
    )
    val textLanguage = setOf("ja", "ko", "zh")
    
    // 현재 언어 확인
    val currentLanguage = remember {
        // This is read once per composition, so a locale change is not picked up while this
        // composable stays composed.
        Locale.getDefault().language
    }
    val menuId = remember {
        // Only ja, ko and zh get their own files. Any other language, e.g. "fr", falls back to
        // "en".
        if (textLanguage.contains(currentLanguage)) 
            currentLanguage 
        else 
            "en"
    }
    
    // 활성 메뉴 아이템 추적 (애니메이션 제어용)
    val activeIndex = remember { mutableIntStateOf(-1) }
    
    Row(
        modifier = modifier
            .wrapContentSize()
            .padding(
                top = when(screenType) {
                    ScreenType.REGULAR_LANDSCAPE -> 4.dp
                    ScreenType.REGULAR_PORTRAIT -> 4.dp
                    ScreenType.EXPAND_LANDSCAPE -> 6.dp
                    ScreenType.EXPAND_PORTRAIT -> 12.dp
                }
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        menuIds.forEachIndexed { index, menuItem ->
            val isSelected = pagerState.currentPage == index
            // activeIndex starts at -1, so no item is active until one is tapped.
            val isActive = activeIndex.intValue == index
            
            // Gaps go only between items, so four items get three spacers.
            if (index > 0) {
                Spacer(
                    modifier = Modifier.width(
                        when(screenType) {
                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 12.dp
                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 18.dp
                        }
                    )
                )
            }
            
            val idleFile = "${menuItem}_idle.json"
            // For example, "home_btn_topic_on_ko.json" for the second item on a Korean device.
            val activeOnFile = "${menuItem}_on_${menuId}.json"
            val activeOffFile = "${menuItem}_off_${menuId}.json"
            val interactionSource = remember { MutableInteractionSource() }
            
            // 3상태 Lottie 애니메이션으로 탭 메뉴 아이템 렌더링
            IdleStatefulLottieAnimation(
                isSelected = isSelected,
                isActive = isActive,
                idleFile = idleFile,
                activeAnimationFile = activeOnFile,
                activeOffFile = activeOffFile,
                modifier = Modifier
                    .size(
                        when(screenType) {
                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 40.dp
                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 60.dp
                        },
                        when(screenType) {
                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 52.dp
                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 78.dp
                        }
                    )
                    .debounceClickable(interactionSource, null) {
                        // 키보드 숨김
                        localFocusManager.clearFocus()
                        // Index 3 and any later index log as search.
                        when(index) {
                            0 -> WebLogger.clickBtn("home")
                            1 -> WebLogger.clickBtn("home_topic_click")
                            2 -> WebLogger.clickBtn("home_my")
                            else -> WebLogger.clickBtn("home_search")
                        }
                        
                        // Tapping the page already shown only clears focus and logs the click. It
                        // neither scrolls nor changes the active item.
                        if (pagerState.currentPage != index) {
                            coroutineScope.launch {
                                // This is set before scrolling so the tapped item is already
                                // active when the page changes. scrollToPage jumps without
                                // animating.
                                activeIndex.intValue = index
                                // 즉시 넘기기
                                pagerState.scrollToPage(page = index)
                            }
                        }
                    }
            )
        }
    }
}
