/*
 * Puts the activity back to sensor-driven orientation when the effect is disposed, unless the
 * current back-stack route is one of the three listed routes.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent

import android.app.Activity
import android.content.pm.ActivityInfo

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry

class OrientationResetOnExit(
    private val activity: Activity?,
    private val currentNavBackStackEntry: State<NavBackStackEntry?>
) : DisposableEffectResult {

    override fun dispose() {
        // Query arguments are cut off, so "setting?tab=1" still matches "setting"; a missing entry
        // or route falls through to the reset.
        val route = currentNavBackStackEntry.value?.destination?.route?.substringBefore("?") ?: ""
        if (route !in listOf("kidstimer-setting", "setting", "parent")) {
            // Returning early skips setting requestedOrientation when it already holds the sensor
            // value.
            if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                return
            }
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

}
