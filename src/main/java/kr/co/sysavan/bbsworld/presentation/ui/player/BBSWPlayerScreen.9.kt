package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.presentation.Dimensions
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.mediaQuery
import kr.co.sysavan.bbsworld.presentation.greaterThan

// Click handler of the time bar button: plays the click sound, then seeks the player in a coroutine.
private fun onPlayerTimeBarClick(model: BBSWPlayerViewModel, scope: CoroutineScope, player: ExoPlayer): Unit {
    model.playSoundPool(R.raw.button_01)
    // The seek runs in a coroutine, so the click sound is not held up by it. Cancelling the scope
    // also stops a pending seek.
    scope.launch {
        playerTimeBarSeek(player,model)
    }
    return Unit
}

@Composable
fun CompilationItems(
    viewModel: BBSWPlayerViewModel,
    state: BBSWPlayerScreenState,
    compilationMode: MutableTransitionState<Boolean>,
    exoPlayer: ExoPlayer,
    modifier: Modifier = Modifier
) {
    // Remembered so the scroll position survives recomposition.
    val listState = rememberLazyListState()
    LazyRow(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 10.dp, end = 10.dp),
        state = listState
    ) {
        // One item per entry in state.videoSource, addressed by index. An empty list shows no
        // items.
        items(state.videoSource.size) { index ->
            compilationItemContent(
                compilationMode,
                viewModel,
                state,
                exoPlayer,
                index
            )
        }
    }
}

/**
 * The MutableState holders are passed through, so the top and bottom sections write lock state
 * back to the caller.
 */
@Composable
fun LockLayout(
    screenLock: MutableState<Boolean>,
    unLocking: MutableState<Boolean>,
    unLockCount: MutableState<Long>,
    unLockCompleted: MutableState<Boolean>,
    modifier: Modifier = Modifier
) {
    // Maps the count onto a fraction of 3000 for the bottom bar: a count of 1500 gives 0.5.
    // Nothing here clamps it, so counts above 3000 give more than 1.
    val unlockProgress = (unLockCount.value.toFloat()) / 3000L

    ConstraintLayout(modifier = modifier) {
       val (top, bottom) = createRefs()

        // Taller top bar on screens whose height exceeds the compact size
        ConstraintLayout(modifier = Modifier
            .mediaQuery(
                Dimensions.Height.greaterThan(Dimensions.compact),
                modifier.height(77.dp)
            )
            .height(50.dp)
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp, top = 10.dp)
            .constrainAs(top) {

            }

        ) {
           lockLayoutTop(screenLock,unLocking,unLockCount)
        }



        ConstraintLayout( modifier = Modifier
            .fillMaxSize()
            .constrainAs(bottom) {

            }
            
    ) {
            lockLayoutBottom(unlockProgress,unLocking,unLockCount,screenLock,unLockCompleted)
        }




    }
}
