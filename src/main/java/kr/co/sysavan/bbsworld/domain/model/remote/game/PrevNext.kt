/*
 * Every property has a default, so PrevNext() builds an instance; equality is by reference.
 */
package kr.co.sysavan.bbsworld.domain.model.remote.game

import kr.co.sysavan.bbsworld.domain.model.RawMenu

class PrevNext(
    val rawMenu: RawMenu = RawMenu(),
    val thumbnailImage: String = "",
    val base : String = "",
    val type : String = "NONE",
    val contentGroup : Int = 0
)
