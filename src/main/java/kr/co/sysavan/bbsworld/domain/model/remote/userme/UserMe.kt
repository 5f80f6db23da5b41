/*
 * Immutable user profile with subscription start and end kept as unparsed strings, like counts for
 * content groups and contents, and a subscriber flag.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.userme

data class UserMe(

    val id: Int,
    val email: String,
    val type: String,
    val subscriptionStartedAt: String,
    val subscriptionEndedAt: String,
    val contentGroupLikeCount: Int,
    val contentLikeCount: Int,
    val isSubscriber: Boolean
)
