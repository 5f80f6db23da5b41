/*
 * Declares a suspending search yielding a Flow of Response wrapping Search; offset defaults to 0,
 * while type and limit must be given.
 */
package kr.co.sysavan.bbsworld.domain.repository.remote

import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.search.Search

interface SearchRepository {

    suspend fun getSearch(
        type: String,
        offset: Int = 0,
        limit: Int,
        keyword: String?
    ): Flow<Response<Search>>
}
