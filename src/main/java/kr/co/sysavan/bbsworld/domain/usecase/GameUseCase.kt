/*
 * Loads a game through the injected repository and returns its flow of wrapped Game responses
 * untouched.
 */
package kr.co.sysavan.bbsworld.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.game.Game
import kr.co.sysavan.bbsworld.domain.repository.remote.GameRepository

class GameUseCase @Inject constructor(
    private val gameRepository: GameRepository
) {
    /**
     * The nullable cursor and search text are forwarded unchanged, so their effect is decided
     * entirely by the repository.
     */
    suspend fun getGame(id: Int, cursor: String?, searchText: String?): Flow<Response<Game>> {
        return gameRepository.getGame(id, cursor, searchText);
    }

}
