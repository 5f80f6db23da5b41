/*
 * Holds one success flag, the same shape as the like result.
 */
package kr.co.sysavan.bbsworld.data.api.entity.likedboard

data class LikedResultEntity(
        val success: Boolean
)
