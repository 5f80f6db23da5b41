/*
 * Holds a container header's title with an optional icon.
 */
package kr.co.sysavan.bbsworld.data.api.entity.homecontainer

data class HomeContainerHeaderEntity(
    val title: String,
    val icon: String?,
)
