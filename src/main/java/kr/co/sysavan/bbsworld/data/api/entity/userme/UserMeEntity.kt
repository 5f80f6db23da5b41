/*
 * Holds a user record whose id, email and subscription dates may be null; the dates stay raw
 * strings and isSubscriber is stored, not derived.
 */
package kr.co.sysavan.bbsworld.data.api.entity.userme

data class UserMeEntity(
        val id: Int?,
        val email: String?,
        val type: String,
        val subscriptionStartedAt: String?,
        val subscriptionEndedAt: String?,
        val contentGroupLikeCount: Int,
        val contentLikeCount: Int,
        val isSubscriber: Boolean
)
