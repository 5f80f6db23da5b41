/*
 * Hosts the settings screen as a navigation destination, pairing a Hilt-provided SettingViewModel
 * with the NavHostController captured at construction so the screen can navigate onward.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.presentation.ui.parent.setting.SettingScreen
import kr.co.sysavan.bbsworld.presentation.ui.parent.setting.SettingViewModel

internal class SettingDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // hiltViewModel resolves against the current ViewModelStoreOwner, which inside a NavHost
        // destination is this back stack entry, so the ViewModel lives as long as that entry.
        val viewModel = hiltViewModel<SettingViewModel>()
        SettingScreen(
            viewModel = viewModel,
            navController = navController,
        )
    }
}
