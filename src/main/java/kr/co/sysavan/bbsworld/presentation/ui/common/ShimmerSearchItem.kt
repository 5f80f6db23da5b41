package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ui.search.SearchAppBar

/**
 * 로딩 중일 때 목록 상단에 표시되는 빈 검색바 아이템입니다.
 *
 * (# (시나리오) #) ShimmerCommonContentList 로딩 목록에서 사용됩니다.
 * (# (작업) #) 빈 검색어와 동작 없는 콜백으로 검색바를 표시합니다.
 *
 * @param screenType 현재 화면 타입
 */
class ShimmerSearchItem(
    private val screenType: ScreenType
) {

    @Composable
    fun LazyItemScope.Content() {
        // Blank query and no-op lambdas for both the search and the fourth callback, so input does
        // nothing while loading.
        SearchAppBar(screenType = screenType, keyword = "", onSearch = { }, { })
    }
}
