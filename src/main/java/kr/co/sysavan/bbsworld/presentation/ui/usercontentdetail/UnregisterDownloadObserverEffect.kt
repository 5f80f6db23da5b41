/*
 * Calls unregisterDownloadObserver when this effect leaves composition or when a different view
 * model instance is passed in.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

@Composable
internal fun UnregisterDownloadObserverEffect(viewModel: UserContentGroupDetailViewModel) {
    DisposableEffect(key1 = viewModel) {
        onDispose {
            viewModel.unregisterDownloadObserver()
        }
    }
}
