/*
 * DisposableEffect cleanup result: on disposal it removes the observer from the owner's lifecycle,
 * so it stops getting events once the effect leaves composition.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class VideoLayoutOnDispose(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
