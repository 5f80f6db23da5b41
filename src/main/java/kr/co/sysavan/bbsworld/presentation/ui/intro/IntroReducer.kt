/*
 * Turns each intro screen event into a new state copy, keeping fields the event does not set.
 */
package kr.co.sysavan.bbsworld.presentation.ui.intro

import kr.co.sysavan.bbsworld.domain.SplashState
import kr.co.sysavan.bbsworld.presentation.base.Reducer

class IntroReducer(initial: IntroScreenState) : Reducer<IntroScreenState, IntroScreenEvent>(initial) {

    /**
     * LoadSplash sets the phase and url together; Initialized changes only the phase, so an
     * earlier splash url survives.
     */
    override fun reduce(oldState: IntroScreenState, event: IntroScreenEvent) {
        when (event) {
            is IntroScreenEvent.LoadSplash ->
                setState(oldState.copy(splashState = SplashState.LOAD_SPLASH, splashUrl = event.url))

            is IntroScreenEvent.Initialized ->
                setState(oldState.copy(splashState = SplashState.INITIALIZED))
        }
    }
}
