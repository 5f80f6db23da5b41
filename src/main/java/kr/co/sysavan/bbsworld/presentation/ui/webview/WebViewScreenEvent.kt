/*
 * Defines the events the web view screen can send, which is only Initialized with a URL string.
 */
package kr.co.sysavan.bbsworld.presentation.ui.webview

import kr.co.sysavan.bbsworld.presentation.base.UiEvent

sealed class WebViewScreenEvent : UiEvent {
    data class Initialized(val url: String) : WebViewScreenEvent()
}
