/*
 * Wraps the entity's success value in a Like model and copies nothing else.
 */
package kr.co.sysavan.bbsworld.data.api.mapper

import kr.co.sysavan.bbsworld.data.api.entity.like.LikeEntity
import kr.co.sysavan.bbsworld.domain.model.remote.like.Like

object LikeMapper {

    fun toLikeModel(data: LikeEntity): Like = Like(data.success)

}
