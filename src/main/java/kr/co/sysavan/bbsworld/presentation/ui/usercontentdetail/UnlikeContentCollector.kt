/*
 * Applies the result of an unlike request for one content id. Success, and any response that is
 * neither Success nor Error, marks the item not liked.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import kotlinx.coroutines.flow.FlowCollector
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.like.Like

class UnlikeContentCollector(
    private val viewModel: UserContentGroupDetailViewModel,
    private val id: Int
) : FlowCollector<Response<Like>> {
    override suspend fun emit(value: Response<Like>) {
        when (value) {
            is Response.Success -> {
                viewModel.updateContentLiked(id, false)
            }

            is Response.Error -> {
                // Only code 402 is reported, as UnavailableItem. Other codes leave the liked state
                // unchanged and send no event.
                when (value.code) {
                    402 -> {
                        viewModel.sendEvent(UserContentGroupDetailScreenEvent.UnavailableItem)
                    }

                    else -> {}
                }
            }

            else -> {
                viewModel.updateContentLiked(id, false)
            }
        }
    }
}
