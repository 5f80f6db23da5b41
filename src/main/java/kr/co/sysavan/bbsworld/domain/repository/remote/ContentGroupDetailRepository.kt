/*
 * Declares two suspending ContentGroupDetail lookups, each returned as a Flow of Response values.
 */
package kr.co.sysavan.bbsworld.domain.repository.remote

import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.contentgroup.ContentGroupDetail

interface ContentGroupDetailRepository {

    suspend fun getContentGroupDetail(id: Int, contentType: String?): Flow<Response<ContentGroupDetail>>


    /**
     * Adds contentGroup, start and limit arguments, and contentType is non-null here, unlike in
     * getContentGroupDetail.
     */
    suspend fun getContentGroupDetailRawMenus(
        id: Int,
        contentGroup: Int,
        contentType: String,
        start: Int,
        limit: Int
    ): Flow<Response<ContentGroupDetail>>
}
