/*
 * Keeps counters in the DataStore repository for games played, videos played, clicks and review
 * requests made. Callers raise a counter with updateReviewCondition, then ask
 * checkRequestCondition whether all three activity counts have reached their thresholds and fewer
 * than two requests have been made, and then call request. request picks a path from the market
 * the app reports: Google Play creates a review manager and asks for a review flow, Amazon opens
 * the app's store page, and other markets do nothing. After either path, the request count goes up
 * by one and the three activity counters return to zero, so the thresholds must be met again.
 */
package kr.co.sysavan.bbsworld.domain.appreview

import android.content.Context

import com.google.android.play.core.review.ReviewManagerFactory

import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository
import kr.co.sysavan.sscore.SSMarket

/**
 * 구글 플레이스토어 리뷰 팝업을 실행시키기 위한 클래스
 *
 */

class AppReview(
    @ApplicationContext val context: Context,
    private val dataStoreRepository: DataStoreRepository
) {

    /**
     * Each threshold is paired with its DataStore key. An activity counter passes when it is at
     * least its threshold, but the request counter must stay below REQUEST_REVIEW_COUNT.
     */
    companion object {
        private const val REQUEST_REVIEW_COUNT = 2
        private const val DATASTORE_KEY_REQUEST_REVIEW_COUNT = "REQUEST_REVIEW_COUNT"

        private const val REVIEW_CONDITION_PLAY_GAME_COUNT = 4
        private const val DATASTORE_KEY_PLAY_GAME_COUNT = "REVIEW_CONDITION_PLAY_GAME_COUNT"

        private const val REVIEW_CONDITION_PLAY_VIDEO_COUNT = 2
        private const val DATASTORE_KEY_PLAY_VIDEO_COUNT = "REVIEW_CONDITION_PLAY_VIDEO_COUNT"

        private const val REVIEW_CONDITION_CLICK_COUNT = 4
        private const val DATASTORE_KEY_CLICK_COUNT = "REVIEW_CONDITION_CLICK_COUNT"
    }

    /**
     * Reads the stored value for the chosen type (0 if it was never written) and writes it back
     * plus one. For example, a stored game count of 3 becomes 4 and meets the game threshold.
     * REVIEW goes to the request counter through the else branches.
     */
    suspend fun updateReviewCondition(conditionType: ConditionType) {

        when (conditionType) {
            ConditionType.GAME -> {
                dataStoreRepository.getInt(DATASTORE_KEY_PLAY_GAME_COUNT, 0)
            }
            ConditionType.VIDEO -> {
                dataStoreRepository.getInt(DATASTORE_KEY_PLAY_VIDEO_COUNT, 0)
            }
            ConditionType.CLICK -> {
                dataStoreRepository.getInt(DATASTORE_KEY_CLICK_COUNT, 0)
            }
            else -> {
                dataStoreRepository.getInt(DATASTORE_KEY_REQUEST_REVIEW_COUNT, 0)
            }
        }.also { count ->
            when (conditionType) {
                ConditionType.GAME -> {
                    dataStoreRepository.putInt(DATASTORE_KEY_PLAY_GAME_COUNT, count + 1)
                }
                ConditionType.VIDEO -> {
                    dataStoreRepository.putInt(DATASTORE_KEY_PLAY_VIDEO_COUNT, count + 1)
                }
                ConditionType.CLICK -> {
                    dataStoreRepository.putInt(DATASTORE_KEY_CLICK_COUNT, count + 1)
                }
                else -> {
                    dataStoreRepository.putInt(DATASTORE_KEY_REQUEST_REVIEW_COUNT, count + 1)
                }
            }
        }
    }

    /**
     * Leaves the request counter alone, so the cap on requests holds across every reset.
     */
    private suspend fun resetReviewCondition() {
        dataStoreRepository.putInt(DATASTORE_KEY_PLAY_GAME_COUNT, 0)
        dataStoreRepository.putInt(DATASTORE_KEY_PLAY_VIDEO_COUNT, 0)
        dataStoreRepository.putInt(DATASTORE_KEY_CLICK_COUNT, 0)
    }

    /**
     * The read runs in the caller's coroutine, but the write and reset run in a new IO coroutine
     * that this function does not wait for. It can return before either is stored.
     */
    suspend fun updateReviewRequestedCount() {
        dataStoreRepository.getInt(DATASTORE_KEY_REQUEST_REVIEW_COUNT, 0).also { count ->
            CoroutineScope(Dispatchers.IO).launch() {
                dataStoreRepository.putInt(DATASTORE_KEY_REQUEST_REVIEW_COUNT, count + 1)
                resetReviewCondition()
            }
        }
    }

    /**
     * Example: games 4, videos 2, clicks 4 and requests 1 give true. Requests 2 give false
     * whatever the other counts are.
     */
    suspend fun checkRequestCondition(): Boolean {
        val playGameCount = dataStoreRepository.getInt(DATASTORE_KEY_PLAY_GAME_COUNT, 0)
        val playVideoCount = dataStoreRepository.getInt(DATASTORE_KEY_PLAY_VIDEO_COUNT, 0)
        val clickCount = dataStoreRepository.getInt(DATASTORE_KEY_CLICK_COUNT, 0)
        val reviewRequestCount = dataStoreRepository.getInt(DATASTORE_KEY_REQUEST_REVIEW_COUNT, 0)

        return playGameCount >= REVIEW_CONDITION_PLAY_GAME_COUNT &&
                playVideoCount >= REVIEW_CONDITION_PLAY_VIDEO_COUNT &&
                clickCount >= REVIEW_CONDITION_CLICK_COUNT &&
                reviewRequestCount < REQUEST_REVIEW_COUNT
    }

    /**
     * The value from SSMarket.getMyMarket() chooses the branch. Any market other than GOOGLEPLAY
     * or AMAZON leaves every counter unchanged.
     */
    suspend fun request() {
        when (SSMarket.getMyMarket()) {
            SSMarket.MARKET.GOOGLEPLAY -> {
                val reviewManager = ReviewManagerFactory.create(context)
                reviewManager.requestReviewFlow()
                updateReviewRequestedCount()
            }
            SSMarket.MARKET.AMAZON -> {
                SSMarket.launchMarketAndOpenMyAppPage()
                updateReviewRequestedCount()
            }
            else -> {}
        }
    }
}
