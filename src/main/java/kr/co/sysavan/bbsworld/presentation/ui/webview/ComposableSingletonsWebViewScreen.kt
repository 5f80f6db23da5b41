/*
 * Supplies one shared composable lambda for lazy list items that draws a full-width colored box
 * whose height comes from the top safe-drawing inset. The strip therefore grows or shrinks with
 * status bar or cutout space, and collapses to zero height when the top inset is zero.
 */
package kr.co.sysavan.bbsworld.presentation.ui.webview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Callers reuse the one lambda instance held by this object rather than building a new one on each
 * composition.
 */
object `ComposableSingletons$WebViewScreenKt` {
    // Colored strip as tall as the top safe-drawing inset.
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Box(
            Modifier
                .fillMaxWidth()
                .height(
                    WindowInsets.Companion.safeDrawing.asPaddingValues().calculateTopPadding()
                )
                .background(Color(4281489350L)),
        )
    }
}
