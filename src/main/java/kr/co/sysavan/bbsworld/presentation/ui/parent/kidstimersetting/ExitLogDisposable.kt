/*
 * Effect cleanup that logs a kids-timer-setting screen exit message to Crashlytics when the effect
 * is disposed.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.runtime.DisposableEffectResult

import com.google.firebase.crashlytics.FirebaseCrashlytics

private class ExitLogDisposable: DisposableEffectResult {
    override fun dispose() {
        FirebaseCrashlytics.getInstance().log("Exit: KidsTimerSettingScreen")
    }
}
