/*
 * Lays out the parent screen as a vertical stack: a colored strip behind the top system inset, the
 * settings app bar, then a gradient panel holding the menu and a bottom bar. The class keeps the
 * navigation controller, view model, dialog and toast state handed in by its caller and forwards
 * them to ParentMenu and BottomMenuBar, which share that mutable state. Calling an instance from a
 * composable draws the screen for the given screen type.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import kr.co.sysavan.bbsworld.domain.Orientation
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ui.common.SettingTopAppBar

/**
 * Holds no state of its own; every field is passed down to child composables on each invoke call.
 */
internal class ParentScreenContent(
    private val navController: NavController,
    private val viewModel: ParentViewModel,
    private val signOutDialogVisible: MutableState<Boolean>,
    private val toastMessage: MutableIntState,
    private val toastSuccessVisible: MutableState<Boolean>,
    private val state: ParentScreenState
) {

    @Composable
    operator fun invoke(
        screenType: ScreenType,
        orientation: Orientation
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the top edge of the safe-drawing insets is used, to keep content below system
            // bars and cutouts.
            val safeDrawingPadding = WindowInsets.safeDrawing.asPaddingValues()
            val paddingTop = safeDrawingPadding.calculateTopPadding()
            // With a 0.dp inset no strip is drawn; with a 24.dp inset the strip is 24.dp tall and
            // uses the same color as the top of the gradient panel.
            if (paddingTop > 0.dp) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(paddingTop)
                        .background(Color(0xFF3257C6))
                )
            }
            SettingTopAppBar(
                screenType = screenType,
                navController = navController,
                title = stringResource(id = R.string.parent_app_bar_title)
            )
            // weight(1f) gives this panel all height left after the strip and app bar.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(
                        Brush.verticalGradient(listOf(Color(0xFF3257C6), Color(0xFF1D1D6B)))
                    ),
            ) {
                // weight(1f) on the menu takes the panel's spare height, which keeps BottomMenuBar
                // at the bottom; hasNew and newNoticeCount come from state.
                ParentMenu(
                    screenType = screenType,
                    viewModel = viewModel,
                    navController = navController,
                    state = state,
                    signOutDialogVisible = signOutDialogVisible,
                    hasNew = state.hasNew,
                    index = state.newNoticeCount,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
                BottomMenuBar(
                    screenType = screenType,
                    viewModel = viewModel,
                    toastMessage = toastMessage,
                    toastSuccessVisible = toastSuccessVisible
                )
            }
        }
    }

}
