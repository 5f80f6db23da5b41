/*
 * Suspends the caller for three seconds, then sets the given flag back to false.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun finishAfterDelay(isFinishing: MutableState<Boolean>) {
    delay(3000L)
    isFinishing.value = false
}
