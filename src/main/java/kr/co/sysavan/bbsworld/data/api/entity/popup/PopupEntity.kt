/*
 * Carries an integer id and two strings as one immutable value with structural equality.
 */
package kr.co.sysavan.bbsworld.data.api.entity.popup

data class PopupEntity(
        val id: Int,
        val image: String,
        val link: String
)
