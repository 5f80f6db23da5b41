/*
 * Delegates the launch-time review request to the view model's requestReview.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

internal suspend inline fun requestReviewOnLaunch(viewModel: HomeContainerViewModel) {
    viewModel.requestReview()
}
