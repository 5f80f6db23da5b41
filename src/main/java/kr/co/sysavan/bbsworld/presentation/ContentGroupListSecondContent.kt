/*
 * Renders the same content group list screen as ContentGroupListContent under a second
 * destination; because hiltViewModel() is scoped per back stack entry, the two routes hold
 * separate view model instances.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist.ContentGroupListScreen

internal class ContentGroupListSecondContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        ContentGroupListScreen(hiltViewModel(), navController)
    }
}
