/*
 * Carries one banner as the API returns it, with a thumbnail that has an orientation.
 */
package kr.co.sysavan.bbsworld.data.api.entity.common

data class BannerEntity(
    val id: Int,
    val thumbnail: OrientedResourceEntity,
    val link: String
)
