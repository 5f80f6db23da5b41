/*
 * Maps each home container entity to a HomeContainer, keeping input order and length, and uses
 * CommonMapper for contents, the content group and the banner. A missing header, group or banner
 * becomes a default model rather than null.
 */
package kr.co.sysavan.bbsworld.data.api.mapper

import kr.co.sysavan.bbsworld.data.api.entity.homecontainer.HomeContainerEntity
import kr.co.sysavan.bbsworld.data.api.entity.homecontainer.HomeContainerHeaderEntity
import kr.co.sysavan.bbsworld.domain.model.remote.common.Header
import kr.co.sysavan.bbsworld.domain.model.remote.homecontainer.HomeContainer

object HomeContainerMapper {

    fun toModel(from: List<HomeContainerEntity>): List<HomeContainer> {
        return from.map { container ->
            with(container) {
                HomeContainer(
                    id = id,
                    viewType = viewType,
                    header = convertHomeContainerHeader(header),
                    floatingHeader = convertHomeContainerHeader(floatingHeader),
                    contents = CommonMapper.convertContentList(contents),
                    contentGroup = CommonMapper.convertContentGroup(contentGroup),
                    banner = CommonMapper.convertBanner(banner)
                )
            }
        }
    }

    /**
     * Used for both header and floatingHeader. Null gives empty title and icon, and a present
     * header keeps its title but gets an empty icon when icon is null.
     */
    private fun convertHomeContainerHeader(header: HomeContainerHeaderEntity?): Header {
        return header?.let {
            Header(
                title = it.title,
                icon = it.icon.orEmpty(),
            )
        } ?: Header(
            title = "",
            icon = ""
        )
    }
}
