package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 3초 후 isFinishing 상태를 false로 되돌린다
 */
private suspend fun HideFinishingAfterDelay(isFinishing: MutableState<Boolean>) {
    // Suspends for 3000 ms; cancelling the caller skips the reset.
    delay(3000)
    isFinishing.value = false
}
