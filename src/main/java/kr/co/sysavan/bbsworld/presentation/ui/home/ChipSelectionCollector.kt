package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 현재 섹션 인덱스 → chip 선택 상태 갱신 collector.
 *
 * 두 분기:
 *  - isInterestEnabled=false: 외부 카테고리이면 마지막 chip으로, index가 0이면 1로 매핑.
 *  - isInterestEnabled=true: index가 0이면 1로 매핑.
 */
class ChipSelectionCollector(
    private val categories: List<Triple<Int, String, String>>,
    private val isChipClick: MutableState<Boolean>,
    private val currentSelectedHomeContainerIndex: MutableIntState,
) : FlowCollector<Triple<Int, Boolean, Boolean>> {
    /**
     * Index 0 maps to id 1, and a target id absent from categories leaves the selection unchanged.
     */
    override suspend fun emit(value: Triple<Int, Boolean, Boolean>) {
        val (index, isExternalCategory, isInterestEnabled) = value
        if (!isInterestEnabled) {
            // An external category targets the last entry's id; an empty categories list throws
            // here.
            val targetIndex = if (isExternalCategory) categories.last().first
                else if (index == 0) 1 else index
            // 후보 id가 categories에 없을 때 가드
            val targetChip = categories.firstOrNull { it.first == targetIndex }?.first
            // chip 클릭 직후에는 선택을 덮지 않고 클릭 플래그만 해제
            if (!isChipClick.value) {
                if (targetChip != null) {
                    currentSelectedHomeContainerIndex.intValue = targetChip
                }
            } else {
                // Only this branch clears the click flag; the interest branch leaves it set.
                isChipClick.value = false
            }
        } else {
            // For example, index 0 becomes 1 and index 3 stays 3.
            val targetIndex = if (index == 0) 1 else index
            val targetChip = categories.firstOrNull { it.first == targetIndex }?.first
            // 클릭 플래그가 남아있는 동안에는 선택을 덮지 않음
            if (!isChipClick.value && targetChip != null) {
                currentSelectedHomeContainerIndex.intValue = targetChip
            }
        }
    }
}
