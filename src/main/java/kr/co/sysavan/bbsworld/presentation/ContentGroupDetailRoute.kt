/*
 * Opens the content group detail screen for the group id carried in the back stack entry. It pairs
 * that id with a Hilt view model and the NavHostController so the screen can navigate onward.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail.ContentGroupDetailScreen
import kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail.ContentGroupDetailViewModel

class ContentGroupDetailRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // requireNotNull throws if the entry has no arguments at all, while a missing id key still
        // reads as 0.
        val groupId = requireNotNull(navBackStackEntry.arguments).getInt("id")
        val contentGroupDetailViewModel: ContentGroupDetailViewModel = hiltViewModel()

        ContentGroupDetailScreen(
            contentGroupId = groupId,
            viewModel = contentGroupDetailViewModel,
            navController = navController
        )
    }
}
