/*
 * When its DisposableEffect is disposed, it writes an exit breadcrumb for the kids timer screen to
 * the Crashlytics log.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.runtime.DisposableEffectResult
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class ExitLogDisposable : DisposableEffectResult {
    override fun dispose() {
        FirebaseCrashlytics.getInstance().log("Exit: KidsTimerScreen")
    }
}
