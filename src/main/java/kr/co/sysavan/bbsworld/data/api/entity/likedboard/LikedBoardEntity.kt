/*
 * Pairs content type labels with a list of liked content entries.
 */
package kr.co.sysavan.bbsworld.data.api.entity.likedboard

import kr.co.sysavan.bbsworld.data.api.entity.common.ContentEntity

data class LikedBoardEntity(
    val contentTypes: List<String>,
    val contents: List<ContentEntity>
)
