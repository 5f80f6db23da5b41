/*
 * When the enclosing DisposableEffect is disposed, syncs compilation mode with the anchor the
 * swipeable last settled on.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.DisposableEffectResult

@OptIn(ExperimentalMaterialApi::class)
class SwipeableCompilationDisposer(private val swipeableState: SwipeableState<Int>, private val compilationMode: MutableTransitionState<Boolean>, private val controllerViewVisibleState: MutableTransitionState<Boolean>) : DisposableEffectResult {

    override fun dispose() {
        // Anchor 0 leaves compilation mode; anchor 1 enters it and also makes the controller
        // visible; any other value changes nothing.
        when(swipeableState.currentValue) {
            0 -> {
                compilationMode.targetState = false
            }

            1 -> {
                compilationMode.targetState = true
                controllerViewVisibleState.targetState = true
            }
        }
    }

}
