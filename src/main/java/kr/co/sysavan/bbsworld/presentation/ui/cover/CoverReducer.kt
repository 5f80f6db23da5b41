/*
 * Turns cover-screen events into new CoverScreenState values by copying the previous state and
 * passing the copy to the base Reducer's setState. Most events only switch the splash stage,
 * CoverLoad also stores the splash URL, and UpdateServiceAgree changes one agreement flag.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import kr.co.sysavan.bbsworld.domain.SplashState
import kr.co.sysavan.bbsworld.presentation.base.Reducer

class CoverReducer(initial : CoverScreenState): Reducer<CoverScreenState, CoverScreenEvent>(initial) {
    override fun reduce(oldState: CoverScreenState, event: CoverScreenEvent) {
        when (event) {
            CoverScreenEvent.Initialized -> setState(oldState.copy(splashState = SplashState.INITIALIZED))
            is CoverScreenEvent.CoverLoad -> setState(oldState.copy(splashState = SplashState.LOAD_SPLASH, splashUrl = event.url))
            is CoverScreenEvent.UpdateServiceAgree -> {
                // Works on a copy, so the list held by oldState is left untouched.
                val newList = oldState.serviceAgrees.toMutableList()
                // Only the entry whose index matches is replaced, e.g. index 1 with true turns
                // [false, false, false] into [false, true, false]; an out-of-range index leaves
                // every flag as it was.
                for (i in oldState.serviceAgrees.indices) {
                    if (i == event.index) newList[i] = event.isChecked
                }
                setState(oldState.copy(serviceAgrees = newList))
            }
            CoverScreenEvent.ShowPermission -> setState(oldState.copy(splashState = SplashState.SHOW_PERMISSION))
            CoverScreenEvent.ShowServiceAgree -> setState(oldState.copy(splashState = SplashState.SHOW_SERVICE_AGREE))
            CoverScreenEvent.PatcherCompleted -> {}
        }
    }

}
