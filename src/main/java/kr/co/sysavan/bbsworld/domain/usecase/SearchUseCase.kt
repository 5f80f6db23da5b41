/*
 * Forwards a search request to the search repository and returns its response flow without
 * transforming it.
 */
package kr.co.sysavan.bbsworld.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.search.Search
import kr.co.sysavan.bbsworld.domain.repository.remote.SearchRepository

class SearchUseCase @Inject constructor(
    private val searchRepository: SearchRepository
) {
    /**
     * Arguments are passed by position, so type, start, limit and keyword must stay in the
     * repository's parameter order.
     */
    suspend fun getSearch(
        type: String,
        start: Int,
        limit: Int,
        keyword: String
    ): Flow<Response<Search>> = searchRepository.getSearch(
        type, start, limit, keyword
    )
}
