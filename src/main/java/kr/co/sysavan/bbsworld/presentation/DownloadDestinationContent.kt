/*
 * Renders the DOWNLOAD group detail screen as a navigation destination, handing
 * UserContentGroupDetailScreen that group type, a Hilt view model and the shared
 * NavHostController.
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

internal class DownloadDestinationContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // hiltViewModel scopes the view model to this back stack entry, so it survives while the
        // destination stays on the stack.
        UserContentGroupDetailScreen(
            ContentGroupType.DOWNLOAD,
            hiltViewModel<UserContentGroupDetailViewModel>(),
            navController
        )
    }
}
