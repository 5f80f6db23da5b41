/*
 * Suspending wrapper, launched once by the list screen, that asks the view model to request a
 * review.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist

internal suspend fun requestReviewEffect(viewModel: ContentGroupListViewModel) {
    viewModel.requestReview()
}
