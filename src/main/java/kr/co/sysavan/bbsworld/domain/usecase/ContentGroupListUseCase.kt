/*
 * Fetches the content-group list through the injected repository and returns its flow to the
 * caller unchanged.
 */
package kr.co.sysavan.bbsworld.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup
import kr.co.sysavan.bbsworld.domain.repository.remote.ContentGroupListRepository

class ContentGroupListUseCase @Inject constructor(
    private val contentGroupListRepository: ContentGroupListRepository,
){
    /**
     * A null thumbnail type is forwarded as is. The name differs from the repository method, but
     * no extra work happens.
     */
    suspend fun getContentGroup(thumbnailType: String?):Flow<Response<List<ContentGroup>>> {
        return contentGroupListRepository.getContentGroupList(thumbnailType);
    }
}
