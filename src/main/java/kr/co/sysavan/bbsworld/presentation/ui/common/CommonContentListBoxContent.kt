package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kr.co.sysavan.bbsworld.domain.ActionType
import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.ui.search.SearchAppBar

/**
 * 콘텐츠 리스트 박스 내용 컴포저블: 콘텐츠를 행 단위 그리드 리스트로 렌더링합니다.
 *
 * LazyColumn을 사용하여 콘텐츠를 그리드 형태로 표시하며 헤더를 조건부 처리합니다.
 * (# 배경 #) 검색 등 콘텐츠 그룹 유형과 접기 가능한 헤더 여부에 따라 상단 아이템을 다르게 구성합니다.
 * (# 작업 #) LazyColumn에 헤더, 콘텐츠 행, 하단 아이템을 조합합니다.
 *
 * @param horizontalPadding 좌우 패딩
 * @param screenType 화면 사용 유형 (Regular/Expand, Landscape/Portrait)
 * @param lazyListState LazyColumn 상태
 * @param contentGroupType 콘텐츠 그룹 유형 (COMMON, SEARCH 등)
 * @param searchKeyword 현재 검색 키워드
 * @param onSearch 검색 콜백
 * @param onSoundPoolPlay 사운드 풀 재생
 * @param searchResultIsEmpty 검색 결과 없음 플래그
 * @param contentList 콘텐츠 목록
 * @param hasCollapsibleHeader 접기 가능한 헤더 존재 여부
 * @param rows 행 수
 * @param columns 열 수
 * @param user 사용자 정보
 * @param itemEditMode 아이템 편집 모드 여부
 * @param actionType 액션 유형
 * @param isDownloading 다운로드 중 상태
 * @param downloadId 현재 다운로드 중인 항목 ID
 * @param downloadProgress 다운로드 진행률
 * @param downloadErrorId 다운로드 에러 발생 항목 ID
 * @param onItemClick 아이템 클릭 콜백
 * @param onItemLikeClick 좋아요 클릭 콜백
 * @param onAddDownloadItemClicked 다운로드 항목 추가 콜백
 * @param onRemoveDownloadItemClicked 다운로드 항목 제거 콜백
 * @param onAddDeleteItemClicked 삭제 항목 추가 콜백
 * @param onRemoveDeleteItemClicked 삭제 항목 제거 콜백
 */
class CommonContentListBoxContent(
    private val horizontalPadding: Dp,
    private val screenType: ScreenType,
    private val lazyListState: LazyListState,
    private val contentGroupType: ContentGroupType,
    private val searchKeyword: String,
    private val onSearch: (String) -> Unit,
    private val onSoundPoolPlay: (Int) -> Unit,
    private val searchResultIsEmpty: Boolean,
    private val contentList: List<Content>,
    private val hasCollapsibleHeader: Boolean,
    private val rows: Int,
    private val columns: Int,
    private val user: User,
    private val itemEditMode: Boolean,
    private val actionType: ActionType,
    private val isDownloading: Boolean,
    private val downloadId: Int,
    private val downloadProgress: Float,
    private val downloadErrorId: Int,
    private val onItemClick: (Content) -> Unit,
    private val onItemLikeClick: (Content) -> Unit,
    private val onAddDownloadItemClicked: (contentId: Int) -> Unit,
    private val onRemoveDownloadItemClicked: (contentId: Int) -> Unit,
    private val onAddDeleteItemClicked: (contentId: Int) -> Unit,
    private val onRemoveDeleteItemClicked: (contentId: Int) -> Unit
) {
    /**
     * Needs BoxWithConstraintsScope because maxWidth drives the scale, so every spacing below
     * follows the width actually available.
     */
    @Composable
    fun BoxWithConstraintsScope.Content() {
        // 1. 최대 사용 가능 너비에서 좌우 패딩 제외
        val contentWidth = maxWidth - horizontalPadding * 2
        
        // 2. 비율별 기준 해상도 및 간격 테이블 정의
        val baseWidth = when (screenType) {
            // Each base is a reference screen width minus that screen's own side padding, so
            // visualScale is 1 when the content width equals the reference.
            ScreenType.REGULAR_LANDSCAPE -> 640.dp - 32.dp // (640-16-16)
            ScreenType.REGULAR_PORTRAIT -> 360.dp - 40.dp   // (360-20-20)
            ScreenType.EXPAND_LANDSCAPE -> 1280.dp - 64.dp  // (1280-32-32)
            ScreenType.EXPAND_PORTRAIT -> 800.dp - 72.dp    // (800-36-36)
        }

        // Dp divided by Dp yields a plain Float. For example, REGULAR_PORTRAIT with maxWidth 400dp
        // and horizontalPadding 20dp gives (400 - 40) / 320 = 1.125, so an 8dp spacing becomes
        // 9dp.
        val visualScale = contentWidth / baseWidth
        // Only used for the spacer under the search result header in search mode.
        val itemSpacing = (when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> 8.dp
            ScreenType.REGULAR_PORTRAIT -> 8.dp
            ScreenType.EXPAND_LANDSCAPE -> 18.dp
            ScreenType.EXPAND_PORTRAIT -> 18.dp
        }) * visualScale

        @Suppress("UNUSED_VARIABLE")
        val leading = (when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> 16.dp
            ScreenType.REGULAR_PORTRAIT -> 20.dp
            ScreenType.EXPAND_LANDSCAPE -> 24.dp
            ScreenType.EXPAND_PORTRAIT -> 24.dp
        }) * visualScale

        // Horizontal gap handed to each CommonContentListItem, scaled the same way as the spacing.
        val itemGap = (when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> 12.dp
            ScreenType.REGULAR_PORTRAIT -> 14.dp
            ScreenType.EXPAND_LANDSCAPE -> 16.dp
            ScreenType.EXPAND_PORTRAIT -> 18.dp
        }) * visualScale


        // Pads by the same horizontalPadding subtracted in step 1. Changing one without the other
        // makes visualScale disagree with the real width.
        val modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = horizontalPadding)

        // Built as a lambda so the item list is assembled by addCommonContentItems with the scaled
        // values computed above.
        val lazyContent: LazyListScope.() -> Unit = {
            addCommonContentItems(
                contentGroupType = contentGroupType,
                hasCollapsibleHeader = hasCollapsibleHeader,
                rows = rows,
                screenType = screenType,
                searchKeyword = searchKeyword,
                onSearch = onSearch,
                onSoundPoolPlay = onSoundPoolPlay,
                searchResultIsEmpty = searchResultIsEmpty,
                contentList = contentList,
                itemSpacing = itemSpacing,
                visualScale = visualScale,
                itemGap = itemGap,
                columns = columns,
                user = user,
                itemEditMode = itemEditMode,
                actionType = actionType,
                isDownloading = isDownloading,
                downloadId = downloadId,
                downloadProgress = downloadProgress,
                downloadErrorId = downloadErrorId,
                onItemClick = onItemClick,
                onItemLikeClick = onItemLikeClick,
                onAddDownloadItemClicked = onAddDownloadItemClicked,
                onRemoveDownloadItemClicked = onRemoveDownloadItemClicked,
                onAddDeleteItemClicked = onAddDeleteItemClicked,
                onRemoveDeleteItemClicked = onRemoveDeleteItemClicked
            )
        }

        // --- 5️⃣ LazyColumn (그리드 리스트) ---
        LazyColumn(
            modifier = modifier,
            state = lazyListState,
            content = lazyContent
        )
    }
}

/**
 * 검색 모드면 검색바, 검색 결과 헤더, 간격 아이템을, 그 외에는 접기 가능한 헤더가 없을 때만 헤더를 추가한 뒤
 * 행 수만큼 콘텐츠 행과 하단 아이템을 추가합니다.
 */
private fun LazyListScope.addCommonContentItems(
    contentGroupType: ContentGroupType,
    hasCollapsibleHeader: Boolean,
    rows: Int,
    screenType: ScreenType,
    searchKeyword: String,
    onSearch: (String) -> Unit,
    onSoundPoolPlay: (Int) -> Unit,
    searchResultIsEmpty: Boolean,
    contentList: List<Content>,
    itemSpacing: Dp,
    visualScale: Float,
    itemGap: Dp,
    columns: Int,
    user: User,
    itemEditMode: Boolean,
    actionType: ActionType,
    isDownloading: Boolean,
    downloadId: Int,
    downloadProgress: Float,
    downloadErrorId: Int,
    onItemClick: (Content) -> Unit,
    onItemLikeClick: (Content) -> Unit,
    onAddDownloadItemClicked: (contentId: Int) -> Unit,
    onRemoveDownloadItemClicked: (contentId: Int) -> Unit,
    onAddDeleteItemClicked: (contentId: Int) -> Unit,
    onRemoveDeleteItemClicked: (contentId: Int) -> Unit
) {
    // Item order is relied on by ExposedItemCollector. In search mode three items precede the
    // rows, so row 0 sits at LazyColumn index 3, and the collector subtracts 3 to map visible
    // indices back to rows.
    if (contentGroupType == ContentGroupType.SEARCH) {
        item {
            SearchAppBar(screenType, searchKeyword, onSearch, onSoundPoolPlay)
        }
        item {
            SearchResultItem(searchResultIsEmpty, searchKeyword, contentList, screenType)(this)
        }
        item {
            Spacer(modifier = Modifier.height(itemSpacing))
        }
    } else if (!hasCollapsibleHeader) {
        // Shown only outside search mode and only when there is no collapsible header.
        item {
            ScaledSpacerItem(screenType, visualScale)(this)
        }
    }
    // One LazyColumn item per row, and rowIndex selects which slice of contentList the row draws.
    // With rows at 0, only the top items and the footer appear.
    for (rowIndex in 0 until rows) {
        item {
            CommonContentListItem(
                verticalItemSpace = itemGap,
                columns = columns,
                rowIndex = rowIndex,
                screenType = screenType,
                scaleFactor = visualScale,
                contentList = contentList,
                user = user,
                itemEditMode = itemEditMode,
                actionType = actionType,
                isDownloading = isDownloading,
                downloadId = downloadId,
                downloadProgress = downloadProgress,
                downloadErrorId = downloadErrorId,
                onItemClick = onItemClick,
                onItemLikeClick = onItemLikeClick,
                onAddDownloadItemClicked = onAddDownloadItemClicked,
                onRemoveDownloadItemClicked = onRemoveDownloadItemClicked,
                onAddDeleteItemClicked = onAddDeleteItemClicked,
                onRemoveDeleteItemClicked = onRemoveDeleteItemClicked
            )(this)
        }
    }
    // The footer always comes last, after every row.
    item {
        CommonContentListSpacer(screenType)(this)
    }
}
