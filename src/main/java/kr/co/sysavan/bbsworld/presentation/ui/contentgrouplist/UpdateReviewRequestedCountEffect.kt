/*
 * Suspending wrapper that asks the view model to update its review-requested count.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist

internal suspend fun updateReviewRequestedCountEffect(viewModel: ContentGroupListViewModel) {
    viewModel.updateReviewRequestedCount()
}
