/*
 * Builds a ContentGroupDetail from its entity, copying id and contentTypes, converting the header
 * with a local rule and passing contents through CommonMapper.convertContentList.
 */
package kr.co.sysavan.bbsworld.data.api.mapper

import kr.co.sysavan.bbsworld.data.api.entity.common.HeaderEntity
import kr.co.sysavan.bbsworld.data.api.entity.contentgroup.ContentGroupDetailEntity
import kr.co.sysavan.bbsworld.domain.model.remote.common.Header
import kr.co.sysavan.bbsworld.domain.model.remote.contentgroup.ContentGroupDetail

object ContentGroupDetailMapper {

    fun toModel(contentGroupDetail: ContentGroupDetailEntity): ContentGroupDetail = with(contentGroupDetail) {
        ContentGroupDetail(
            id = id,
            header = convertHeader(header),
            contentTypes = contentTypes,
            contents = CommonMapper.convertContentList(contents)
        )
    }

    /**
     * Same rule as CommonMapper.convertHeader: a null background becomes an empty string, and the
     * rest is copied.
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
