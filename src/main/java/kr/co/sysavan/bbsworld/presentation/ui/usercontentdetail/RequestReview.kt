/*
 * Delegates the review request to the view model, suspending until that call returns.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

internal suspend fun requestReview(viewModel: UserContentGroupDetailViewModel) {
    viewModel.requestReview()
}
