/*
 * Records "Exit: HomeScreen" in the Crashlytics log whenever Compose disposes the DisposableEffect
 * that returned this result.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.runtime.DisposableEffectResult
import com.google.firebase.crashlytics.FirebaseCrashlytics

private class HomeScreenExitLogger : DisposableEffectResult {

    override fun dispose() {
        FirebaseCrashlytics.getInstance().log("Exit: HomeScreen")
    }
}
