/*
 * Suspend function object taking a coroutine scope. Calling it runs likeContent or unlikeContent
 * for content id, depending on isLiked.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import kotlinx.coroutines.CoroutineScope

internal class BBSWPlayerViewModelLikeContentLambda(
    private val isLiked: Boolean,
    private val viewModel: BBSWPlayerViewModel,
    private val id: Int
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit {
        if(isLiked){
            viewModel.likeContent(id)
        } else {
            viewModel.unlikeContent(id)
        }
    }
}
