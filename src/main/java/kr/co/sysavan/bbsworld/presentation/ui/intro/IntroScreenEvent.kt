/*
 * Intro screen events: a splash url to load, and initialization finished.
 */
package kr.co.sysavan.bbsworld.presentation.ui.intro

import kr.co.sysavan.bbsworld.presentation.base.UiEvent

sealed class IntroScreenEvent : UiEvent {
    data class LoadSplash(val url: String) : IntroScreenEvent()

    data object Initialized : IntroScreenEvent()
}
