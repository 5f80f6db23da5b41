/*
 * Mirror of the like collector for unlike requests. Success, and any response that is not an
 * Error, set content id to not liked. An Error with code 402 sends UnavailableItem, and other
 * error codes send nothing.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import kotlinx.coroutines.flow.FlowCollector
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.like.Like

internal class BBSWPlayerViewModelUnlikeContentCollector(
    private val viewModel: BBSWPlayerViewModel,
    private val id: Int
): FlowCollector<Response<Like>> {
    override suspend fun emit(value: Response<Like>) : Unit {
        if(value is Response.Success){
            viewModel.updateContentLiked(
                id = id,
                status = false
            )
        } else if(value is Response.Error) {
            when(value.code){
                402 -> {
                    viewModel.sendEvent(
                        BBSWPlayerScreenEvent.UnavailableItem
                    )
                }
            }
        } else {
            viewModel.updateContentLiked(
                id = id,
                status = false
            )
        }
    }
}
