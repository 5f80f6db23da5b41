/*
 * Data class pairing a source string with a type string.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.initial

data class Resource (
    val src: String,
    val type: String
)
