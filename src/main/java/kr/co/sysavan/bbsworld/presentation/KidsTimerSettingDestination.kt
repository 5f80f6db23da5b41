/*
 * Shows the kids timer setting screen with a ViewModel and a controller that are both fixed when
 * this object is built.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingScreen
import kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingViewModel

/**
 * Unlike the other destinations here, the ViewModel is not resolved through Hilt. Its lifetime
 * follows whoever constructed this object, not the back-stack entry.
 */
class KidsTimerSettingDestination(
    private val kidsTimerSettingViewModel: KidsTimerSettingViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        KidsTimerSettingScreen(
            viewModel = kidsTimerSettingViewModel,
            navController = navController
        )
    }
}
