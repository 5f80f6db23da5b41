// Stand-in for a constraintlayout-compose 1.0 internal that 1.1.1 (the only version served) no longer has:
// rememberConstraintLayoutMeasurePolicy, which the player's ControllerConstraintLayout calls to build its own
// ConstraintLayout out of a MultiMeasureLayout. Written against 1.1.1's Measurer and ConstraintSetForInlineDsl.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.constraintlayout.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.MeasurePolicy

/**
 * The measure policy of a ConstraintLayout whose children declare their constraints in [scope], and the function to
 * call when the children's helpers (chains, barriers, guidelines) change, which measures the layout again.
 * Reading [remeasureRequesterState] while measuring is what lets flipping it request a new measure.
 */
@Composable
internal fun rememberConstraintLayoutMeasurePolicy(
    optimizationLevel: Int,
    scope: ConstraintLayoutScope,
    remeasureRequesterState: MutableState<Boolean>,
    measurer: Measurer,
): Pair<MeasurePolicy, () -> Unit> {
    val constraintSet = remember { ConstraintSetForInlineDsl(scope) }
    return remember(optimizationLevel, measurer, constraintSet) {
        val measurePolicy = MeasurePolicy { measurables, constraints ->
            remeasureRequesterState.value
            val size = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
            layout(size.width, size.height) {
                // The placement scope is named: left implicit, K2 passes the measurer in its place.
                val placementScope = this
                with(measurer) { placementScope.performLayout(measurables) }
            }
        }
        val onHelpersChanged = {
            remeasureRequesterState.value = !remeasureRequesterState.value
            constraintSet.knownDirty = true
        }
        measurePolicy to onHelpersChanged
    }
}
