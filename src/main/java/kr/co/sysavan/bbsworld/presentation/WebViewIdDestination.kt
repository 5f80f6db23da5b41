/*
 * Opens the web view screen for a type and numeric id taken from the navigation arguments, passing
 * no origin value. The type text is uppercased and resolved to a WebViewType, with CAMPAIGN used
 * when the argument is missing.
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

internal class WebViewIdDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // requireNotNull fails with IllegalArgumentException when no arguments bundle exists;
        // otherwise a missing type leaves this null.
        val type = requireNotNull(backStackEntry.arguments).getString("type")?.uppercase()
        // A missing id reads as 0.
        val id = requireNotNull(backStackEntry.arguments).getInt("id")
        // Example: "faq" becomes "FAQ" and selects WebViewType.FAQ, while a string naming no
        // constant makes valueOf throw.
        val webViewType =
            type?.let { WebViewType.valueOf(it) }
                ?: WebViewType.CAMPAIGN

        // Pass the navController to the Composable
        val viewModel = hiltViewModel<WebViewViewModel>()
        WebViewScreen(
            viewModel = viewModel,
            navController = navController,
            type = webViewType,
            id = id,
        )
    }
}
