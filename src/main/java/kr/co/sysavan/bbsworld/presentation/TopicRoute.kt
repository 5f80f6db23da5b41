/*
 * Maps a topic destination onto the content group detail screen. It passes the entry's id as the
 * content group id, together with a Hilt view model and the NavHostController.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail.ContentGroupDetailScreen
import kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail.ContentGroupDetailViewModel

class TopicRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Fails with IllegalArgumentException when the entry carries no arguments; an absent id
        // key reads as 0.
        val id = requireNotNull(navBackStackEntry.arguments).getInt("id")
        val viewModel: ContentGroupDetailViewModel = hiltViewModel()

        ContentGroupDetailScreen(
            contentGroupId = id,
            viewModel = viewModel,
            navController = navController
        )
    }
}
