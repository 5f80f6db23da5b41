/*
 * Holds a header's icon, background and title, with a mutable like flag.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.common

data class Header(
    val icon: String = "",
    val background: String = "",
    val title: String = "",
    var like: Boolean = false
)
