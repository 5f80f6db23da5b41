/*
 * Lets suspend callers run the view model's updateReviewRequestedCount and return its result.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

internal suspend fun updateReviewRequestedCount(model: HomeContainerViewModel) = model.run { updateReviewRequestedCount() }
