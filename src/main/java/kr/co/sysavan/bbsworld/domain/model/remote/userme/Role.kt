/*
 * Immutable role record in which every field has a default, so it can be built with no arguments.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.userme

data class Role (
    val id : Int = 0,
    val name : String = "",
    val description: String = "",
    val type : String = ""
)
