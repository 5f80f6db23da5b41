/*
 * Converts a history board entity by copying contentTypes and mapping contents with
 * CommonMapper.convertContentList; an empty list stays empty.
 */
package kr.co.sysavan.bbsworld.data.api.mapper

import kr.co.sysavan.bbsworld.data.api.entity.historyboard.HistoryBoardEntity
import kr.co.sysavan.bbsworld.domain.model.remote.historyboard.HistoryBoard

object HistoryBoardMapper {

    fun toModel(historyBoard: HistoryBoardEntity): HistoryBoard {
        return with(historyBoard) {
            HistoryBoard(
                contentTypes = contentTypes,
                contents = CommonMapper.convertContentList(contents)
            )
        }
    }
}
