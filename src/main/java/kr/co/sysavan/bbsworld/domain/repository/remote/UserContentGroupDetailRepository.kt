/*
 * Declares one suspending call that, given non-null contentGroupType and contentType strings,
 * yields a Flow of Response wrapping a UserContentGroupDetail.
 */
package kr.co.sysavan.bbsworld.domain.repository.remote

import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.usercontentgroup.UserContentGroupDetail

interface UserContentGroupDetailRepository {
    /**
     * 유저 컨텐츠 그룹 detail get
     *
     * @param contentGroupType
     * @param contentType
     */
    suspend fun getUserContentGroupDetail(
        contentGroupType: String,
        contentType: String
    ): Flow<Response<UserContentGroupDetail>>
}
