/*
 * Opens the web view screen with a type, a numeric id and an origin string read from the back
 * stack entry's arguments. The type text is uppercased and matched to a WebViewType constant, with
 * CAMPAIGN used when it is absent, and all three values go to WebViewScreen with the shared
 * controller.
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

internal class WebViewFromDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Throws IllegalArgumentException if the entry has no arguments bundle; uppercase() is
        // locale-invariant, so "faq" becomes "FAQ" on any device.
        val type = requireNotNull(backStackEntry.arguments).getString("type")?.uppercase()
        // Bundle.getInt yields 0 when the key is missing.
        val id = requireNotNull(backStackEntry.arguments).getInt("id")
        // The bundle was already required above, so this fallback only applies when the key is
        // absent.
        val from = backStackEntry.arguments?.getString("from") ?: ""
        // valueOf throws IllegalArgumentException for a name with no matching constant; only a
        // missing type falls back to CAMPAIGN.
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
            from = from,
        )
    }
}
