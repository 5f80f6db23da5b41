/*
 * Holds the web screen's loading flag and target URL, starting from a loading state with no URL.
 */
package kr.co.sysavan.bbsworld.presentation.ui.webview

import kr.co.sysavan.bbsworld.presentation.base.UiState

data class WebViewScreenState(val isLoading: Boolean, val url: String) : UiState {
    companion object {
        fun initial() = WebViewScreenState(true, "")
    }

    override fun toString(): String {
        return "isLoading: ${isLoading}"
    }
}
