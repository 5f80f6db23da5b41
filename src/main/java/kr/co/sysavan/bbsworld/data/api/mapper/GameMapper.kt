/*
 * Converts a game entity into a Game model and copies its own fields. The neighbouring prevContent
 * and nextContent go through CommonMapper.convertContent, which turns an absent neighbour into a
 * default Content, so neither neighbour is null in the result.
 */
package kr.co.sysavan.bbsworld.data.api.mapper

import kr.co.sysavan.bbsworld.data.api.entity.game.GameEntity
import kr.co.sysavan.bbsworld.domain.model.remote.game.Game

object GameMapper {

    fun toGameModel(game: GameEntity): Game {
        return with(game) {
            Game(
                id = id,
                code = code,
                isOriginal = isOriginal,
                thumbnail = thumbnail,
                title = title,
                like = like,
                languages = languages,
                currentLanguage = currentLanguage,
                prevContent = CommonMapper.convertContent(prevContent),
                nextContent = CommonMapper.convertContent(nextContent),
                accessScope = accessScope
            )
        }
    }
}
