package kr.co.sysavan.bbsworld.domain.model.remote.like

/**
 * The result of a like or unlike request.
 */
data class Like(
    val success: Boolean
)
