package kr.co.sysavan.bbsworld.presentation.ui.common

import kotlinx.coroutines.flow.FlowCollector
import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

/**
 * 스크롤 중 노출된 콘텐츠 아이템에 대해 조회 로그를 전송합니다.
 * (# 배경 #) 사용자가 스크롤하는 동안 실제로 노출된 카드에 대해서만 조회 로그를 전송합니다.
 * (# 시나리오 #) 보이는 행 인덱스 목록을 수집하여 노출된 아이템을 중복 없이 웹으로 전송합니다.
 * (# 작업 #) 노출 아이템을 감지하고 웹으로 exposedRaw 로그를 전송합니다.
 *
 * @param contentGroupType 콘텐츠 그룹 유형
 * @param hasCollapsibleHeader 접기 가능한 헤더 존재 여부
 * @param columns 열 개수
 * @param contentList 콘텐츠 목록
 * @param selectedContentType 선택된 콘텐츠 유형
 * @param sendLogRawIds 이미 전송된 아이템 ID 집합
 * @param contentGroupId 콘텐츠 그룹 ID
 * @param searchKeyword 검색 키워드
 */
class ExposedItemCollector<T : Int>(
    private val contentGroupType: ContentGroupType,
    private val hasCollapsibleHeader: Boolean,
    private val columns: Int,
    private val contentList: List<Content>, // 현재 레벨의 콘텐츠 목록
    private val selectedContentType: String,
    private val sendLogRawIds: MutableSet<Pair<String, Int>>,

    private val contentGroupId: Int,
    private val searchKeyword: String
) : FlowCollector<List<Int>> {

    /**
     * value holds visible LazyColumn item indices, which are turned into row indices and then into
     * contentList positions. For example, SEARCH with 3 columns maps index 5 to row 2, which
     * covers items 6, 7 and 8.
     */
    override suspend fun emit(value: List<Int>) {
        value.forEach { it ->
            var rowIndex = it
            when (contentGroupType) {
                ContentGroupType.SEARCH -> {
                    rowIndex -= 3
                }
                else -> {
                    if (hasCollapsibleHeader) {
                        rowIndex -= 1
                    }
                }
            }
            // Items above the first row come out negative and log nothing.
            if (rowIndex < 0) return@forEach

            val baseIndex = rowIndex * columns

            for (i in 0 until columns) {
                val absoluteIndex = baseIndex + i
                // A partial last row, or an index past the rows, reads beyond the list and is
                // skipped.
                if (absoluteIndex >= contentList.size) continue
                val curItem = contentList[absoluteIndex]
                // Keyed by content type as well as id, so the same id shown under another type is
                // logged again. The shared set limits each pair to one log across emissions.
                val key = Pair(selectedContentType, curItem.id)
                if (sendLogRawIds.contains(key)) continue
                sendLogRawIds.add(key)
                WebLogger.exposedRaw(
                    weight = absoluteIndex,
                    rawId = curItem.id,
                    contentType = curItem.type,
                    topicId = contentGroupId,
                    sourcePage = when (contentGroupType) {
                        ContentGroupType.COMMON -> "topic"
                        ContentGroupType.HISTORIES -> "history"
                        ContentGroupType.LIKES -> "bookmark"
                        else -> "download"
                    },
                    sourceTab = selectedContentType,
                    keyword = searchKeyword
                )
            }

        }
    }
}
