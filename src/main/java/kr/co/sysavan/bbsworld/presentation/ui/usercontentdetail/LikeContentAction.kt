/*
 * Dispatches a like toggle: a true status calls likeContent for the id, and false calls
 * unlikeContent.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

class LikeContentAction(private val viewModel: UserContentGroupDetailViewModel, private val status: Boolean, private val id: Int) {
    suspend operator fun invoke() {
        when (status) {
            true -> {
                viewModel.likeContent(id)
            }
            false -> {
                viewModel.unlikeContent(id)
            }
        }
    }
}
