/*
 * Exposes HomeContainerViewModel.updateReviewRequestedCount as a suspend call, so it has to run
 * inside a coroutine.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import kr.co.sysavan.bbsworld.presentation.ui.homecontainer.HomeContainerViewModel

internal class HomeScreenUpdateReviewRequestedCount(
    private val viewModel: HomeContainerViewModel,
) {
    suspend operator fun invoke() = viewModel.updateReviewRequestedCount()
}
