/*
 * Retrieves home containers through the injected repository. Three optional string filters pass
 * straight through, and the repository's flow is returned as is.
 */
package kr.co.sysavan.bbsworld.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.homecontainer.HomeContainer
import kr.co.sysavan.bbsworld.domain.repository.remote.HomeContainerRepository

class HomeContainerUseCase @Inject constructor(
    private val homeContainerRepository: HomeContainerRepository,
) {

    /**
     * The arguments must keep the repository's order. All three are nullable Strings, so a swap
     * would still compile.
     */
    suspend fun getHomeContainer(
        orientation: String?,
        contentType: String?,
        thumbnailType: String?,
    ):Flow<Response<List<HomeContainer>>>{
        return homeContainerRepository.getHomeContainer(orientation, contentType, thumbnailType);
    }
}
