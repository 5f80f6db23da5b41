/*
 * Ends a DisposableEffect by removing the given observer from the owner's lifecycle, so it stops
 * receiving events after leaving composition.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
