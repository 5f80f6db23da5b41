/*
 * Returns the current-user repository's response flow unchanged, with no parameters, caching or
 * thread switching added here, so collection behaviour depends entirely on that repository.
 */
package kr.co.sysavan.bbsworld.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.userme.UserMe
import kr.co.sysavan.bbsworld.domain.repository.remote.UserMeRepository

class UserMeUseCase @Inject constructor(
    private val userMeRepository: UserMeRepository
) {
    suspend fun userMe(): Flow<Response<UserMe>> = userMeRepository.userMe()
}
