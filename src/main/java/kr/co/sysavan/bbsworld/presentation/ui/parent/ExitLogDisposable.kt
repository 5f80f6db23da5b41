/*
 * Writes a Crashlytics log entry when the effect that returned this result leaves composition.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent

import androidx.compose.runtime.DisposableEffectResult

import com.google.firebase.crashlytics.FirebaseCrashlytics

class ExitLogDisposable() : DisposableEffectResult {

    override fun dispose() {
        FirebaseCrashlytics.getInstance().log("Exit: ParentScreen")
    }

}
