/*
 * Copies hasNew and newNoticeCount from the parent board entity into a ParentBoard model without
 * changing either value.
 */
package kr.co.sysavan.bbsworld.data.api.mapper

import kr.co.sysavan.bbsworld.data.api.entity.parentboard.ParentBoardEntity
import kr.co.sysavan.bbsworld.domain.model.remote.parentboard.ParentBoard

object ParentBoardMapper {

    fun toModel(from: ParentBoardEntity): ParentBoard {
        return with(from) {
            ParentBoard(
                hasNew = hasNew,
                newNoticeCount = newNoticeCount
            )
        }
    }

}
