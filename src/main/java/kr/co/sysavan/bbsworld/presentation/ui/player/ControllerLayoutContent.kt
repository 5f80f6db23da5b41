/*
 * Runs one content pass of the inner controller layout. It records the scope's helpers hash,
 * clears the scope, then emits ControllerMiddle constrained to middleRef with
 * ControllerBodyConstraints. Finally it compares the hashes and notifies the measure policy only
 * when they differ.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.domain.ContentBase

/**
 * 컨트롤러 영역 Content
 *
 * @param scope Composable 구성하기 위해 추가한 Helper Function Scope.
 * @param onHelpersChanged 측정한 레이아웃 hashCode 와 scope.helpersHashCode 값이 달라지는 경우, scope 을 업데이트 해준다.
 */
@Composable
internal fun ControllerLayoutContent(

    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,

    contentBase: ContentBase,
    viewModel: BBSWPlayerViewModel,
    navController: NavController,

    state: BBSWPlayerScreenState,
    exoPlayer: ExoPlayer,
    isPlay: MutableState<Boolean>,

    subscriptionPopupDialogVisible: MutableState<Boolean>,
    subscriptionPopupDialogSource: MutableState<String>,

    middleRef: ConstrainedLayoutReference,
) {
    /**
     * ConstraintLayout 측정된 hashCode 를 임시로 저장해둔다.
     */
    val previousHashCode = scope.helpersHashCode
    // Must come after the hash is read and before any constrainAs call, so constraints from the
    // last pass do not pile up.
    scope.reset()

    ControllerMiddle(

        contentBase,
        viewModel,
        navController,

        state,
        exoPlayer,
        isPlay,

        subscriptionPopupDialogVisible = subscriptionPopupDialogVisible,
        subscriptionPopupDialogSource = subscriptionPopupDialogSource,

        with(scope) {
            Modifier.constrainAs(middleRef, ControllerBodyConstraints)
        },
    )

    // Example: a pass that leaves the hash equal to the saved value skips the callback; any other
    // value triggers it.
    if (scope.helpersHashCode != previousHashCode) {
        onHelpersChanged()
    }
}
