/*
 * Describes one home container: a view type string and a non-null content list, with an optional
 * header, floating header, content group and banner.
 */
package kr.co.sysavan.bbsworld.data.api.entity.homecontainer

import kr.co.sysavan.bbsworld.data.api.entity.common.BannerEntity
import kr.co.sysavan.bbsworld.data.api.entity.common.ContentEntity
import kr.co.sysavan.bbsworld.data.api.entity.contentgroup.ContentGroupEntity

data class HomeContainerEntity(
    val id: Int,
    val viewType: String,
    val header: HomeContainerHeaderEntity?,
    val floatingHeader: HomeContainerHeaderEntity?,
    val contents: List<ContentEntity>,
    val contentGroup: ContentGroupEntity?,
    val banner: BannerEntity?,
)
