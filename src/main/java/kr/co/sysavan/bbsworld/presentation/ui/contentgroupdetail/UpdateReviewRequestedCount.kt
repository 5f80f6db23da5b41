/*
 * Suspends while the view model updates its review-requested count, adding no logic.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail

internal suspend fun updateReviewRequestedCount(viewModel: ContentGroupDetailViewModel) {
    viewModel.updateReviewRequestedCount()
}
