/*
 * Waits for the lifecycle to reach RESUMED before asking the view model to replay.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withResumed

internal suspend fun replayWhenResumed(
    lifecycle: Lifecycle,
    viewModel: GameViewModel,
) {
    lifecycle.withResumed {
        viewModel.replay()
    }
}
