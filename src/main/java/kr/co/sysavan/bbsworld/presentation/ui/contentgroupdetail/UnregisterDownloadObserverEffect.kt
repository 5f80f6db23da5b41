/*
 * Disposal result that unregisters the view model's download observer when its effect leaves
 * composition.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail

import androidx.compose.runtime.DisposableEffectResult

private class UnregisterDownloadObserverEffect(
    private val viewModel: ContentGroupDetailViewModel,
) : DisposableEffectResult {

    override fun dispose() {
        viewModel.unregisterDownloadObserver()
    }
}
