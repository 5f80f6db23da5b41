/*
 * Fetches a user content group detail by forwarding the group type and content type to its
 * repository and returning that repository's response flow without transforming it.
 */
package kr.co.sysavan.bbsworld.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.usercontentgroup.UserContentGroupDetail
import kr.co.sysavan.bbsworld.domain.repository.remote.UserContentGroupDetailRepository

class UserContentGroupDetailUseCase @Inject constructor(
    private val userContentGroupDetailRepository: UserContentGroupDetailRepository
) {
    /**
     * Both strings are passed by position, so swapping them would silently query the wrong group
     * and type.
     */
    suspend fun getUserContentGroupDetail(
        contentGroupType: String,
        contentType: String
    ): Flow<Response<UserContentGroupDetail>> = userContentGroupDetailRepository.getUserContentGroupDetail(
        contentGroupType, contentType
    )
}
