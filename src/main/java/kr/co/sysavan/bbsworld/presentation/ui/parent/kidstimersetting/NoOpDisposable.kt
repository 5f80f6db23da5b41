/*
 * Disposable effect result whose dispose does nothing, for effects that need no cleanup.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.runtime.DisposableEffectResult

private class NoOpDisposable: DisposableEffectResult {
    override fun dispose() {
        // NoOp
    }
}
