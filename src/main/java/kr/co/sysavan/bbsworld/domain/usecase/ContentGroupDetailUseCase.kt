/*
 * Looks up a content-group detail through the injected repository. The repository's flow of
 * wrapped responses comes back unchanged, with no mapping or error handling here.
 */
package kr.co.sysavan.bbsworld.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.contentgroup.ContentGroupDetail
import kr.co.sysavan.bbsworld.domain.repository.remote.ContentGroupDetailRepository

class ContentGroupDetailUseCase @Inject constructor(
    private val contentGroupDetailRepository: ContentGroupDetailRepository,
){
    /**
     * The id and the nullable content type go through unchanged, so the repository decides what
     * null means.
     */
    suspend fun getContentGroupDetail(id: Int, contentType: String?):Flow<Response<ContentGroupDetail>> {
        return contentGroupDetailRepository.getContentGroupDetail(id, contentType);
    }
}
