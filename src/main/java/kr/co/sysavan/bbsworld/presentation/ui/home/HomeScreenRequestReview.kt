/*
 * Exposes HomeContainerViewModel.requestReview as a suspend call and returns its result.
 */
package kr.co.sysavan.bbsworld.presentation.ui.home

import kr.co.sysavan.bbsworld.presentation.ui.homecontainer.HomeContainerViewModel

internal class HomeScreenRequestReview(
    private val viewModel: HomeContainerViewModel,
) {
    suspend operator fun invoke() = viewModel.requestReview()
}
