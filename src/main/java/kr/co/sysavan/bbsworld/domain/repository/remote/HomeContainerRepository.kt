/*
 * Declares a suspending call yielding a Flow of Response wrapping HomeContainer items; all three
 * nullable arguments lack defaults, so callers pass null explicitly.
 */
package kr.co.sysavan.bbsworld.domain.repository.remote

import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.homecontainer.HomeContainer

interface HomeContainerRepository {
    suspend fun getHomeContainer(
        orientation: String?,
        contentType: String?,
        thumbnailType: String?
    ):Flow<Response<List<HomeContainer>>>
}
