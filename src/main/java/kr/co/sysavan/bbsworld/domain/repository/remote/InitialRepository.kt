/*
 * Declares a no-argument initialize yielding a Flow of Response wrapping Initial; a local-package
 * interface shares this name.
 */
package kr.co.sysavan.bbsworld.domain.repository.remote

import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.initial.Initial

interface InitialRepository {
    suspend fun initialize(): Flow<Response<Initial>>
}
