/*
 * Reacts to the result of a like request. Success marks content id as liked in the view model. An
 * Error with code 402 sends UnavailableItem, and other error codes send nothing. Any other
 * response type also marks the content as liked.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import kotlinx.coroutines.flow.FlowCollector
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.like.Like

internal class BBSWPlayerViewModelLikeContentCollector(
    private val viewModel: BBSWPlayerViewModel,
    private val id: Int
): FlowCollector<Response<Like>> {
    override suspend fun emit(value: Response<Like>): Unit {
        if(value is Response.Success){
            viewModel.updateContentLiked(id, true)
        } else if(value is Response.Error) {
            when(value.code){
                402 -> {
                    viewModel.sendEvent(
                        BBSWPlayerScreenEvent.UnavailableItem
                    )
                }
            }
        } else {
            viewModel.updateContentLiked(id, true)
        }
    }
}
