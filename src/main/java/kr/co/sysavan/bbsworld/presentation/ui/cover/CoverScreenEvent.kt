/*
 * Events the cover reducer handles: objects that move the splash stage, CoverLoad carrying a
 * splash URL, and UpdateServiceAgree carrying one agreement flag's position and value.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import kr.co.sysavan.bbsworld.presentation.base.UiEvent

sealed class CoverScreenEvent : UiEvent{
    data class CoverLoad(val url: String): CoverScreenEvent()
    data object Initialized: CoverScreenEvent()
    data object PatcherCompleted: CoverScreenEvent()
    data object ShowPermission: CoverScreenEvent()
    data object ShowServiceAgree: CoverScreenEvent()
    data class UpdateServiceAgree(val index: Int, val isChecked: Boolean): CoverScreenEvent()

}
