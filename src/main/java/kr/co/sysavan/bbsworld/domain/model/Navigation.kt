/*
 * Immutable record whose defaults, zero or empty strings, allow construction with no arguments.
 */
package kr.co.sysavan.bbsworld.domain.model

data class Navigation(
    val id: Int = 0,
    val link: String = "",
    val createdBy: Int = 0,
    val updatedBy: Int = 0,
    val createdAt: String = "",
    val updatedAt: String = ""
)
