/*
 * Exposes the remote parent board fetch as a use case and returns the repository's response flow
 * as it is.
 */
package kr.co.sysavan.bbsworld.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.parentboard.ParentBoard
import kr.co.sysavan.bbsworld.domain.repository.remote.ParentBoardRepository

class ParentBoardUseCase @Inject constructor(
    private val parentRepository: ParentBoardRepository,
) {
    /**
     * Unlike the timer use case, this does not switch dispatcher.
     */
    suspend fun getParentBoard(): Flow<Response<ParentBoard>> {
        return parentRepository.getParentBoard()
    }
}
