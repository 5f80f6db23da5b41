/*
 * Opens the web view screen chosen only by a type argument, resolving it to a WebViewType in one
 * chain before getting the ViewModel.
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

internal class WebViewTypeDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A null bundle throws, a missing type becomes CAMPAIGN and an unknown name makes valueOf
        // throw IllegalArgumentException; locale-invariant uppercase() lets "faq" select FAQ.
        val type = requireNotNull(backStackEntry.arguments).getString("type")?.uppercase()
            ?.let { WebViewType.valueOf(it) }
            ?: WebViewType.CAMPAIGN

        val viewModel = hiltViewModel<WebViewViewModel>()
        // No id or origin is given here, so WebViewScreen's defaults for those parameters apply.
        WebViewScreen(
            viewModel = viewModel,
            navController = navController,
            type = type,
        )
    }
}
