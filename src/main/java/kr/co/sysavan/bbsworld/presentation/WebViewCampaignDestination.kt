/*
 * Opens the shared web view screen in its campaign mode, using the controller from construction
 * and a WebViewViewModel supplied by Hilt.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.domain.WebViewType
import kr.co.sysavan.bbsworld.presentation.ui.webview.WebViewScreen
import kr.co.sysavan.bbsworld.presentation.ui.webview.WebViewViewModel

class WebViewCampaignDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The fixed CAMPAIGN type is what sets this destination apart from the notice one, which
        // calls the same screen with the same kind of ViewModel.
        WebViewScreen(
            viewModel = hiltViewModel<WebViewViewModel>(),
            navController = navController,
            type = WebViewType.CAMPAIGN
        )
    }
}
