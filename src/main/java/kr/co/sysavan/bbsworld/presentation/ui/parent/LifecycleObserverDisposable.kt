/*
 * Unregisters a lifecycle observer when the owning disposable effect is disposed, so the observer
 * stops receiving events once the composable leaves.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        lifecycle.removeObserver(observer)
    }

}
