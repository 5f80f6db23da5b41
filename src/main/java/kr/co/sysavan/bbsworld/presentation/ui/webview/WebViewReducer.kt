/*
 * Maps each screen event to a new state and publishes it through setState from the Reducer base.
 */
package kr.co.sysavan.bbsworld.presentation.ui.webview

import kr.co.sysavan.bbsworld.presentation.base.Reducer

class WebViewReducer(initial: WebViewScreenState) : Reducer<WebViewScreenState, WebViewScreenEvent>(initial) {
    override fun reduce(oldState: WebViewScreenState, event: WebViewScreenEvent) {
        when (event) {
            is WebViewScreenEvent.Initialized -> {
                // Positional copy sets the first state property to false and the second to the
                // event's URL, so reordering the state's properties changes what this sets.
                setState(oldState.copy(false, event.url))
            }
        }
    }
}
