/*
 * Immutable cover-screen state; initial() starts with no splash stage, an empty URL and three
 * false agreement flags, a count that bounds which indices UpdateServiceAgree can change.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import kr.co.sysavan.bbsworld.domain.SplashState
import kr.co.sysavan.bbsworld.presentation.base.UiState

data class CoverScreenState(
    val splashState: SplashState,
    val splashUrl: String,
    val serviceAgrees: List<Boolean>,
    val initialized: Boolean
) : UiState{
    companion object {
        fun initial(): CoverScreenState = CoverScreenState(
            splashState = SplashState.NONE,
            splashUrl = "",
            serviceAgrees = listOf(false, false, false),
            initialized = false
        )
    }
    /**
     * Logs show only the splash stage, not the URL or flags.
     */
    override fun toString(): String {
        return "SplashState: $splashState"
    }
}
