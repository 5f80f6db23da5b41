/*
 * Pairs one resource string for landscape orientation with one for portrait.
 */
package kr.co.sysavan.bbsworld.data.api.entity.common

data class OrientedResourceEntity (
    val landscape: String,
    val portrait: String
)
