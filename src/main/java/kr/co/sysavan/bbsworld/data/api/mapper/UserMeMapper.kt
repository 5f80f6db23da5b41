/*
 * Maps a UserMeEntity to UserMe. A null id becomes 0, and a null email or subscription start or
 * end becomes an empty string; other fields pass through.
 */
package kr.co.sysavan.bbsworld.data.api.mapper

import kr.co.sysavan.bbsworld.data.api.entity.userme.UserMeEntity
import kr.co.sysavan.bbsworld.domain.model.remote.userme.UserMe

object UserMeMapper {
    fun toModel(from: UserMeEntity) : UserMe {
        return UserMe(
            from.id ?: 0,
            from.email ?: "",
            from.type,
            from.subscriptionStartedAt ?: "",
            from.subscriptionEndedAt ?: "",
            from.contentGroupLikeCount,
            from.contentLikeCount,
            from.isSubscriber
        )
    }
}
