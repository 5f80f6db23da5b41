package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.pager.PagerState

/**
 * 콘텐츠 유형을 선택하고 Pager 스크롤 위치를 이동합니다.
 * (# 배경 #) 콘텐츠 유형 칩을 선택했을 때 선택 상태 변경과 함께 Pager 페이지를 이동합니다.
 * (# 시나리오 #) 사용자가 콘텐츠 유형을 선택하면 선택 콜백을 호출한 뒤 해당 페이지로 이동합니다.
 * (# 작업 #) onItemSelected 콜백을 먼저 호출 후 pagerState.scrollToPage()를 호출합니다.
 *
 * @param onItemSelected 콘텐츠 유형 선택 시 호출할 콜백
 * @param contentType 선택할 콘텐츠 유형
 * @param pagerState Pager 상태 객체
 * @param toPageIndex 이동할 Page 인덱스
 */
suspend fun selectContentTypeAndScroll(
    onItemSelected: (contentType: String) -> Unit,
    contentType: String,
    pagerState: PagerState,
    toPageIndex: Int
) {
    // Selection is applied before the page moves, so the new type is already set when the pager
    // lands on toPageIndex.
    onItemSelected(contentType)
    // Jumps without animation and suspends until the move completes.
    pagerState.scrollToPage(toPageIndex)
}
