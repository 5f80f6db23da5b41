/*
 * Lays out the home screen as a lazy column of container items, with a subscription popup after
 * it. Each row is drawn by a HomeContainerItem built from the same shared screen state, dialog
 * flags and logging sets, so a row can open dialogs or record logs owned by the caller. A width
 * ratio computed from the available width lets rows scale against a design width that depends on
 * the screen type.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.domain.Orientation
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ui.common.SubscriptionPopupDialog
import kr.co.sysavan.bbsworld.presentation.util.Navigator

@Composable
internal fun BoxWithConstraintsScope.HomeContainerContent(
    screenType: ScreenType,
    subscriptionPopupDialogVisible: MutableState<Boolean>,
    subscriptionPopupDialogSource: MutableState<String>,
    navController: NavController,
    lazyListState: LazyListState,
    homeContainerState: State<HomeContainerScreenState>,
    edgePadding: Dp,
    orientation: Orientation,
    viewModel: HomeContainerViewModel,
    loginDialogVisible: MutableState<Boolean>,
    subscriptionForLikeDialogVisible: MutableState<Boolean>,
    sendLogContentGroupIds: MutableSet<Pair<Int, Int>>,
    sendLogRawIds: MutableSet<Pair<Int, Int>>,
) {
    // Design width per screen type. For example, 720dp available in regular portrait gives 720 /
    // 360 = 2.0.
    val widthRatio = when (screenType) {
        ScreenType.REGULAR_PORTRAIT -> maxWidth / 360.dp
        ScreenType.REGULAR_LANDSCAPE -> maxWidth / 640.dp
        ScreenType.EXPAND_PORTRAIT -> maxWidth / 800.dp
        ScreenType.EXPAND_LANDSCAPE -> maxWidth / 1280.dp
    }

    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
        ) {
            // Keys are container ids, so rows keep their identity when the list changes. The ids
            // must be unique or LazyColumn throws.
            items(count = homeContainerState.value.homeContainerList.size,
                key = { homeContainerState.value.homeContainerList[it].id }) { idx ->
                with(HomeContainerItem(
                    screenType,
                    homeContainerState,
                    navController,
                    orientation,
                    viewModel,
                    edgePadding,
                    loginDialogVisible,
                    subscriptionForLikeDialogVisible,
                    subscriptionPopupDialogVisible,
                    sendLogContentGroupIds,
                    sendLogRawIds,
                    widthRatio,
                )) { Content(idx) }
            }
        }
    }

    // Remembered per NavController, so the dialog receives the same lambda across recompositions.
    val onClickPopup = remember(navController) {
        {
            Navigator.navigate(navController, "membership")
        }
    }

    // Placed after the Box in the same scope. Its visibility and source page come from state that
    // the caller owns.
    SubscriptionPopupDialog(
        screenType = screenType,
        visible = subscriptionPopupDialogVisible,
        sourcePage = subscriptionPopupDialogSource,
        url = homeContainerState.value.popupUrl,
        onPopupClick = onClickPopup,
    )
}
