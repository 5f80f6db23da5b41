/*
 * Renders the LIKES group detail screen as a navigation destination by calling
 * UserContentGroupDetailScreen with that group type, a Hilt view model and the NavHostController.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail.UserContentGroupDetailScreen
import kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail.UserContentGroupDetailViewModel

internal class LikesDestinationContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The view model comes from hiltViewModel, so Hilt supplies its dependencies and the back
        // stack entry owns its lifetime.
        UserContentGroupDetailScreen(
            ContentGroupType.LIKES,
            hiltViewModel<UserContentGroupDetailViewModel>(),
            navController
        )
    }
}
