/*
 * Logs a Crashlytics breadcrumb when the game screen's disposable effect ends, recording that the
 * screen was left.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import androidx.compose.runtime.DisposableEffectResult
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class GameScreenExitLogDispose : DisposableEffectResult {
    override fun dispose() {
        FirebaseCrashlytics.getInstance().log("Exit: GameScreen")
    }
}
