/*
 * Renders the content group list screen as a navigation destination, passing it a Hilt view model
 * and the navigation controller it navigates with.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist.ContentGroupListScreen

internal class ContentGroupListContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // hiltViewModel() takes its owner from the current back stack entry, so each entry gets
        // its own view model.
        ContentGroupListScreen(hiltViewModel(), navController)
    }
}
