package kr.co.sysavan.bbsworld.presentation.ui.search

import kotlinx.coroutines.flow.FlowCollector

internal class SearchKeywordCollector(
    private val viewModel: SearchViewModel
): FlowCollector<Int> {
    /**
     * Index 3 leaves the keyword in place, and repeated other indexes clear it again.
     */
    override suspend fun emit(value: Int) {
        // Any index other than 3 clears the search keyword
        if (value != 3) {
            viewModel.searchKeyword = ""
        }
    }
}
