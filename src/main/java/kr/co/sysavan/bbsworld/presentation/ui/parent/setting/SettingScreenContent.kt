package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.domain.Orientation
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ui.common.SettingTopAppBar

/**
 * Orientation is not read here. The layout depends only on screenType, and the state is read
 * through stateDelegate so it stays current.
 */
class SettingScreenContent(
    private val navController: NavController,
    private val viewModel: SettingViewModel,
    private val deleteContentDialogVisible: MutableState<Boolean>,
    private val pushDialogVisible: MutableState<Boolean>,
    private val pushDialogAgree: MutableState<Boolean>,
    private val stateDelegate: State<SettingScreenState>,
) {

    /**
     * The scroll state is remembered in this Column, not in SettingMenu. It survives the menu
     * being removed while loading, and the status bar strip and the app bar can both read it.
     */
    @Composable
    operator fun invoke(screenType: ScreenType, orientation: Orientation) {
        // 최상위 Column을 생성합니다. 이 Column은 자식 항목들을 세로 방향으로 배치합니다.
        Column(
            modifier = Modifier.fillMaxSize(), // Column이 가능한 모든 공간을 차지하도록 설정합니다.
            verticalArrangement = Arrangement.Top, // 자식 항목들을 상단에 배치합니다.
            horizontalAlignment = Alignment.Start, // 자식 항목들을 왼쪽에 정렬합니다.
        ) {
            // 스크롤 가능한 항목의 상태를 기억합니다. LazyListState는 현재 스크롤 위치를 추적합니다.
            val scrollableItemState = rememberLazyListState()

            // 스크롤 위치를 기반으로 목록이 최상단에 있는지 나타내는 isAtTop 변수를 생성합니다.
            val isAtTop by remember(scrollableItemState) {
                // With derivedStateOf, readers recompose only when the result flips, not on every
                // scroll pixel. It is keyed on the list state, so a new state rebuilds it.
                derivedStateOf {
                    // Both checks are needed. Index 0 alone stays true while the first item is
                    // partly scrolled off.
                    scrollableItemState.firstVisibleItemIndex == 0 && scrollableItemState.firstVisibleItemScrollOffset == 0
                }
            }

            // 전체 화면 상단에 상태 표시줄(statusBar)을 확보하기 위해 Box를 추가.
            Box(
                modifier = Modifier
                    .fillMaxWidth() // 너비를 화면의 전체 폭으로 설정.
                    .height(WindowInsets.safeDrawing.asPaddingValues().calculateTopPadding()) // 상태 표시줄의 높이를 자동으로 감지하여 설정. 이 높이는 디바이스 별로 다를 수 있습니다.
                    .background(
                        color = if (isAtTop) {
                            // isAtTop 상태에 따라 상태 표시줄의 배경색을 설정합니다.
                            Color(0xFF3257C6) // 최상단에서 보여지는 배경색입니다.
                        } else {
                            // The strip and SettingTopAppBar both take isAtTop, so they change
                            // color together. While loading, no list is shown and isAtTop stays
                            // true.
                            Color(0xF524369D) // 스크롤된 상태에서 보여지는 배경색입니다.
                        }
                    ),
            )

            // stringResource only works during composition, so the title is resolved here and not
            // in the constructor.
            val title = stringResource(R.string.setting_app_bar_title)
            // TopAppBar의 제목을 받아 설정하는 SettingTopAppBar 함수를 호출합니다.
            SettingTopAppBar(
                screenType = screenType,
                navController = navController,
                title = title, // TopAppBar의 제목을 설정하는 부분입니다.
                emphasized = isAtTop, // isAtTop 상태를 전달하여 TopAppBar의 상태를 결정합니다.
            )

            // 로딩 중이 아닐 때만 설정 메뉴를 표시합니다.
            if (!stateDelegate.value.isLoading) {
                // 설정 메뉴 목록을 표시하는 SettingMenu 함수를 호출합니다.
                SettingMenu(
                    screenType = screenType,
                    viewModel = viewModel,
                    state = stateDelegate.value,
                    lazyListState = scrollableItemState, // 스크롤 가능한 항목의 상태를 전달합니다.
                    deleteContentDialogVisible = deleteContentDialogVisible,
                    pushDialogVisible = pushDialogVisible,
                    pushDialogAgree = pushDialogAgree,
                )
            }
        }
    }
}
