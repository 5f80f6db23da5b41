/*
 * Turns a UserContentGroupDetailEntity into its domain model: contentTypes pass through unchanged,
 * and the raw contents go to CommonMapper.convertContentList for conversion.
 */
package kr.co.sysavan.bbsworld.data.api.mapper

import kr.co.sysavan.bbsworld.data.api.entity.common.HeaderEntity
import kr.co.sysavan.bbsworld.data.api.entity.usercontentgroup.UserContentGroupDetailEntity
import kr.co.sysavan.bbsworld.domain.model.remote.common.Header
import kr.co.sysavan.bbsworld.domain.model.remote.usercontentgroup.UserContentGroupDetail

object UserContentGroupDetailMapper {
    /**
     * Holds no state; the arguments are positional, so they must follow the order of
     * UserContentGroupDetail's constructor.
     */
    fun toModel(userContentGroupDetail: UserContentGroupDetailEntity): UserContentGroupDetail {
        return UserContentGroupDetail(
            userContentGroupDetail.contentTypes,
            CommonMapper.convertContentList(userContentGroupDetail.contents)
        )
    }

    private fun convertHeader(header: HeaderEntity): Header {
        return Header(
            header.icon,
            header.background ?: "",
            header.title,
            header.like
        )
    }
}
