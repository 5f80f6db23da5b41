/*
 * Waits three seconds, then hides the controller only if its visibility transition is idle and
 * still aiming at visible, and compilationMode is not the target.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.animation.core.MutableTransitionState
import kotlinx.coroutines.delay

/**
 * 3초 후 자동 숨김 (Idle 상태일 때만)
 */
internal suspend fun hideControllerAfterDelay(

    controllerViewVisibleState: MutableTransitionState<Boolean>,
    compilationMode: MutableTransitionState<Boolean>,

    ) {
    delay(3000)
    if (
        controllerViewVisibleState.isIdle &&
        controllerViewVisibleState.targetState && !compilationMode.targetState
    ) {
        controllerViewVisibleState.targetState = false
    }
}
