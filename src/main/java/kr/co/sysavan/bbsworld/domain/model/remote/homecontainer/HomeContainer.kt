/*
 * Data class grouping an id, a view-type string, two headers, a content list, a content group and
 * a banner.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.homecontainer

import kr.co.sysavan.bbsworld.domain.model.remote.common.Banner
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup
import kr.co.sysavan.bbsworld.domain.model.remote.common.Header

/**
 * Generated equals, hashCode and copy use all seven constructor properties.
 */
data class HomeContainer (
    val id: Int,
    val viewType: String,
    val header: Header,
    val floatingHeader: Header,
    val contents: List<Content>,
    val contentGroup: ContentGroup,
    val banner: Banner
)
