/*
 * Disposal result that writes an exit breadcrumb to Crashlytics when its effect leaves
 * composition.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail

import androidx.compose.runtime.DisposableEffectResult
import com.google.firebase.crashlytics.FirebaseCrashlytics

private class CrashlyticsExitEffect : DisposableEffectResult {

    override fun dispose() {
        FirebaseCrashlytics.getInstance().log("Exit: ContentGroupDetailScreen")
    }
}
