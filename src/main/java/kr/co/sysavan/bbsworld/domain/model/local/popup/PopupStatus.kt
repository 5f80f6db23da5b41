/*
 * Records a popup's expose count under an id; both default to 1.
 */
package kr.co.sysavan.bbsworld.domain.model.local.popup

data class PopupStatus(
    val id: Int = 1,
    val exposeCount: Int = 1,
)
