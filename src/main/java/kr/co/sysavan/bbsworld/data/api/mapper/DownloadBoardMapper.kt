/*
 * Builds a DownloadBoard from its entity: id is copied, null timestamps become empty and the
 * header is converted by the private helper below.
 */
package kr.co.sysavan.bbsworld.data.api.mapper

import kr.co.sysavan.bbsworld.data.api.entity.common.HeaderEntity
import kr.co.sysavan.bbsworld.data.api.entity.downloadboard.DownloadBoardEntity
import kr.co.sysavan.bbsworld.domain.model.remote.common.Header
import kr.co.sysavan.bbsworld.domain.model.remote.downloadboard.DownloadBoard

object DownloadBoardMapper {

    fun toModel(from: DownloadBoardEntity): DownloadBoard {
        return DownloadBoard(
            id = from.id,
            createdAt = from.createdAt.orEmpty(),
            updatedAt = from.updatedAt.orEmpty(),
            header = convertHeader(from.header)
        )
    }

    /**
     * Mirrors CommonMapper.convertHeader, so a null background becomes an empty string; the header
     * entity itself must not be null.
     */
    private fun convertHeader(header: HeaderEntity): Header {
        return with(header) {
            Header(
                icon = icon,
                background = background ?: "",
                title = title,
                like = like
            )
        }
    }

}
