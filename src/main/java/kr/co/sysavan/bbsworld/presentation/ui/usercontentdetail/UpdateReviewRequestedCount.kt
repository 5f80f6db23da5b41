/*
 * Suspends until the view model updates its review-requested count.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

internal suspend fun updateReviewRequestedCount(viewModel: UserContentGroupDetailViewModel) {
    viewModel.updateReviewRequestedCount()
}
