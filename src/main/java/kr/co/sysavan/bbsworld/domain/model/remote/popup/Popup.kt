/*
 * Immutable value pairing a popup's numeric id with its image and link strings.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.popup

data class Popup(
    val id: Int,
    val image: String,
    val link: String
)
