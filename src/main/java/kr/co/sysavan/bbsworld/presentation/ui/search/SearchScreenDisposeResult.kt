/*
 * Writes a Crashlytics log line marking the search screen's exit whenever the Compose effect
 * owning this result is disposed.
 */
package kr.co.sysavan.bbsworld.presentation.ui.search

import androidx.compose.runtime.DisposableEffectResult
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SearchScreenDisposeResult: DisposableEffectResult {
    override fun dispose() {
        FirebaseCrashlytics.getInstance()
            .log("Exit: SearchScreen")
    }
}
