/*
 * Writes an exit breadcrumb to the Crashlytics log when Compose disposes this effect result, which
 * happens when the effect leaves composition or its keys change.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import androidx.compose.runtime.DisposableEffectResult
import com.google.firebase.crashlytics.FirebaseCrashlytics

private class HomeContainerExitLogger : DisposableEffectResult {
    override fun dispose() {
        FirebaseCrashlytics
            .getInstance()
            .log("Exit: HomeContainerScreen")
    }
}
