/*
 * Shows a web page inside Compose: the factory creates the WebView once with a default
 * WebViewClient, and update enables JavaScript, then loads the URL.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun ServiceWebPage(url: String) {
    AndroidView(factory = {
        WebView(it).apply {
            webViewClient = WebViewClient()
        }
    }, update = {
        it.settings.javaScriptEnabled = true
        it.loadUrl(url)
    })
}
