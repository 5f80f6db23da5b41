/*
 * Exposes soft-keyboard visibility as Compose state: a global-layout listener on the current view
 * compares the visible window frame with the root view height and updates a remembered value,
 * which reads Closed until the first layout pass.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import android.graphics.Rect
import android.view.ViewTreeObserver

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
fun keyboardAsState(): State<Keyboard> {
    val keyboardState = remember { mutableStateOf(Keyboard.Closed) }
    val view = LocalView.current

    // Keyed on the view, so a different view re-registers the listener.
    DisposableEffect(view) {
        val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)

            val screenHeight = view.rootView.height
            val keypadHeight = screenHeight - rect.bottom

            // The 15% threshold absorbs small insets: with root height 2000, a bottom of 1200
            // gives 800 > 300 (Opened), while 1900 gives 100 (Closed).
            keyboardState.value = if (keypadHeight > screenHeight * 0.15) {
                Keyboard.Opened
            } else {
                Keyboard.Closed
            }
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

        // Detaching on dispose stops callbacks writing to state the composition has left.
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    return keyboardState
}
