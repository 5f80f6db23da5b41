/*
 * Immutable intro screen state holding the splash phase and its url; a fresh screen starts in the
 * NONE phase.
 */
package kr.co.sysavan.bbsworld.presentation.ui.intro

import kr.co.sysavan.bbsworld.domain.SplashState
import kr.co.sysavan.bbsworld.presentation.base.UiState

data class IntroScreenState(
    val splashState: SplashState,
    val splashUrl: String, // 스플래시 화면으로 전달되는 Url
) : UiState {
    /**
     * Leaves out splashUrl, so logged state shows only the phase.
     */
    override fun toString(): String = "SplashState: $splashState"

    companion object {
        fun initial() = IntroScreenState(
            splashState = SplashState.NONE,
            splashUrl = "",
        )
    }
}
