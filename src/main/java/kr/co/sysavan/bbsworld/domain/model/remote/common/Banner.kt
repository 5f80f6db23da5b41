/*
 * Holds a banner's id, oriented thumbnail and link, defaulting to empty values.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.common

data class Banner (
    val id: Int = 0,
    val thumbnail: OrientedResource = OrientedResource(),
    val link: String = ""
)
