/*
 * Shows the lock overlay as AnimatedVisibility content by passing the shared lock, unlocking,
 * progress and completion states to a full-size LockLayout, the same state objects that
 * unlockCountdown and unlockCompletion write.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class VideoControllerLockContent(
    private val screenLock: MutableState<Boolean>,
    private val unLocking: MutableState<Boolean>,
    private val unLockCount: MutableLongState,
    private val unLockCompleted: MutableState<Boolean>
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        val modifier = Modifier.fillMaxSize()
        LockLayout(
            screenLock,
            unLocking,
            unLockCount,
            unLockCompleted,
            modifier
        )
    }
}
