/*
 * Declares a no-argument suspending userMe call yielding a Flow of Response wrapping a UserMe.
 */
package kr.co.sysavan.bbsworld.domain.repository.remote

import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.userme.UserMe

interface UserMeRepository {
    /**
     * User me.
     */
    suspend fun userMe(): Flow<Response<UserMe>>
}
