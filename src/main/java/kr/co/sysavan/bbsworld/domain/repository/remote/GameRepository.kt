/*
 * Declares a suspending Game lookup by id; cursor and searchText are nullable, so callers may pass
 * null.
 */
package kr.co.sysavan.bbsworld.domain.repository.remote

import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.game.Game

interface GameRepository{

    suspend fun getGame(
        id: Int,
        cursor: String?,
        searchText: String?
    ): Flow<Response<Game>>
}
