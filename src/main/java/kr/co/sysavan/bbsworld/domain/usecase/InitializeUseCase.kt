/*
 * Joins remote and local handling of Initial data. initialize returns the remote repository's
 * flow, while insertInitial and selectInitial run local repository calls on the IO dispatcher. The
 * local repository type shares its simple name with the remote one, so it is written fully
 * qualified. Callers choose the order of calls, since nothing here links the remote fetch to local
 * storage.
 */
package kr.co.sysavan.bbsworld.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.initial.Initial
import kr.co.sysavan.bbsworld.domain.repository.remote.InitialRepository

/**
 * initial 정보 가져오기
 */
class InitializeUseCase @Inject constructor(
    private val remoteRepository: InitialRepository,
    private val localRepository: kr.co.sysavan.bbsworld.domain.repository.local.InitialRepository
){
    /**
     * Returns the remote flow directly, and nothing is saved locally as a side effect.
     */
    suspend fun initialize():Flow<Response<Initial>>{
        return remoteRepository.initialize();
    }

    /**
     * withContext runs the local insert on Dispatchers.IO and suspends the caller until it
     * finishes. The insert's result becomes this function's inferred return value.
     */
    suspend fun insertInitial(initial: Initial) =
        coroutineScope {
            withContext(Dispatchers.IO) {
                localRepository.insertInitial(initial)
            }
        }
    /**
     * Uses the same IO dispatcher switch as insertInitial, and the return type is inferred from
     * localRepository.selectInitial.
     */
    suspend fun selectInitial() =
        coroutineScope {
            withContext(Dispatchers.IO) {
                localRepository.selectInitial()
            }
        }
}
