/*
 * Builds a nested ConstraintLayout by hand inside the caller's ConstraintLayout scope. The outer
 * scope only places this layout over controllerRef. An inner scope, Measurer and measure policy,
 * all remembered here, drive a MultiMeasureLayout. Its content, ControllerLayoutContent, refills
 * the inner scope on each pass and calls back when the scope's helpers change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.domain.ContentBase

/**
 * ConstraintLayout 구성 Composable.
 *
 * 플레이어 화면에 표시되는 컨트롤러 View (ExoPlayer/BBSWPlayer)
 */
@Composable
internal fun AnimatedVisibilityScope.ControllerConstraintLayout(

    scope: ConstraintLayoutScope,
    controllerRef: ConstrainedLayoutReference,
    contentBase: ContentBase,
    viewModel: BBSWPlayerViewModel,
    navController: NavController,

    state: BBSWPlayerScreenState,
    exoPlayer: ExoPlayer,
    isPlay: MutableState<Boolean>,

    subscriptionPopupDialogVisible: MutableState<Boolean>,
    subscriptionPopupDialogSource: MutableState<String>,
) {
    // Created from the outer scope on every composition of this function and handed down as the
    // reference for the middle area.
    val middleRef: ConstrainedLayoutReference = scope.createRef()
    val modifier: Modifier = with(scope) {
        Modifier.fillMaxSize().constrainAs(controllerRef, ControllerFrameConstraints)
    }
    val density = LocalDensity.current
    // Keyed on density, so a density change produces a new Measurer, which then feeds both the
    // measure policy and the design info.
    val measurer: Measurer = remember(density) { Measurer(density) }
    // Kept for the life of this composition; the content lambda resets and refills this same scope
    // rather than replacing it.
    val layoutScope: ConstraintLayoutScope = remember { ConstraintLayoutScope() }
    // Flag shared with the measure policy so that a change in helpers can ask for a fresh
    // measurement.
    val remeasureRequesterState: MutableState<Boolean> = remember { mutableStateOf(false) }

    val (measurePolicy: MeasurePolicy, onHelpersChanged: () -> Unit) = rememberConstraintLayoutMeasurePolicy(
        257, // optimizationLevel
        layoutScope,
        remeasureRequesterState,
        measurer,
    )

    // Deprecated API that lets children be measured more than once; the semantics attach the
    // Measurer as design info for layout tools.
    @Suppress("DEPRECATION")
    MultiMeasureLayout(

        modifier = modifier.semantics(properties = DesignInfoSemantics(measurer)),
        content = {
            ControllerLayoutContent(
                layoutScope, onHelpersChanged,
                contentBase, viewModel, navController,
                state, exoPlayer, isPlay,
                subscriptionPopupDialogVisible, subscriptionPopupDialogSource,
                middleRef,
            )
        },
        measurePolicy = measurePolicy,
    )
}
