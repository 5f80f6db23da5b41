package kr.co.sysavan.bbsworld.domain.model.remote.common

import kr.co.sysavan.bbsworld.domain.model.RawMenu

/**
 *  rawmenu table
 */
data class RawMenuTable (
    val base: String = "",
    val contentGroup: Int = 0,
    val rawMenuTypes: List<String> = arrayListOf(),
    val rawMenus: List<RawMenu> = arrayListOf(),
    val fetchMore: Boolean = false
)
