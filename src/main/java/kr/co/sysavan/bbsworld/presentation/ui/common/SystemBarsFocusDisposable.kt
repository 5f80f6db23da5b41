/*
 * DisposableEffect cleanup that detaches a window-focus listener from the window's decor view
 * observer, so the listener must have been added to that same observer.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import android.view.ViewTreeObserver
import android.view.Window

import androidx.compose.runtime.DisposableEffectResult

class SystemBarsFocusDisposable(
    private val window: Window,
    private val listener: ViewTreeObserver.OnWindowFocusChangeListener
) :
    DisposableEffectResult {
    override fun dispose() {
        window.decorView
            .viewTreeObserver.removeOnWindowFocusChangeListener(listener)
    }
}
