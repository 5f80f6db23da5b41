/*
 * Wraps the single success flag returned for a like operation.
 */
package kr.co.sysavan.bbsworld.data.api.entity.like

data class LikeEntity(
        val success: Boolean
)
