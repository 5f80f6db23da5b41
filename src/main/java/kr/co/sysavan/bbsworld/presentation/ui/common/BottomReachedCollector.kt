package kr.co.sysavan.bbsworld.presentation.ui.common

import kotlinx.coroutines.flow.FlowCollector

/**
 * 스크롤이 끝에 도달했을 때 추가 콘텐츠를 로드하는 프로세스입니다.
 *
 * (# 작업 #) 스크롤 끝 도달 감지 시 다음 페이지 로드 트리거
 *
 * @param loadMore 다음 페이지의 콘텐츠를 로드하는 콜백
 */
class BottomReachedCollector<T : Boolean>(
    private val loadMore: () -> Unit
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False is ignored. Every true emission calls loadMore, so repeated trues load repeatedly.
        if (value) loadMore()
    }
}
