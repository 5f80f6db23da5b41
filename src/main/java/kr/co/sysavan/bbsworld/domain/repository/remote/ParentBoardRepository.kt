/*
 * Declares a no-argument suspending call that yields a Flow of Response wrapping one ParentBoard.
 */
package kr.co.sysavan.bbsworld.domain.repository.remote

import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.parentboard.ParentBoard

interface ParentBoardRepository {

    suspend fun getParentBoard(): Flow<Response<ParentBoard>>
}
