/*
 * Suspending action that refreshes the content locale and then requests the video for the current
 * content.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import kotlinx.coroutines.CoroutineScope

internal class ControllerTopRefreshAction(
    private val viewModel: BBSWPlayerViewModel,
    private val state: BBSWPlayerScreenState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateContentLocale()
        // Id and cursor are read from state when invoked; the third argument is passed as false.
        viewModel.getVideo((state.content.value).id, (state.content.value).cursor, false)
    }
}
