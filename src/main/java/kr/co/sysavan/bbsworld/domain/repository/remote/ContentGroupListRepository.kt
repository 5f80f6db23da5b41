/*
 * Declares one suspending call that takes an optional thumbnailType and yields a Flow of Response
 * wrapping a ContentGroup list.
 */
package kr.co.sysavan.bbsworld.domain.repository.remote

import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup

interface ContentGroupListRepository {

    suspend fun getContentGroupList(thumbnailType: String?): Flow<Response<List<ContentGroup>>>
}
