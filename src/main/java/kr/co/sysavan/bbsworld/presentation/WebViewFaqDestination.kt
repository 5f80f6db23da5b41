/*
 * Shows the web view screen fixed to the FAQ type; unlike the other web view destinations it reads
 * nothing from the back stack entry's arguments, so its route needs no parameters.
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

internal class WebViewFaqDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The same WebViewViewModel class backs every web view destination, each entry getting its
        // own instance, and only the type passed below distinguishes this use.
        val viewModel = hiltViewModel<WebViewViewModel>()

        // Pass the navController to the Composable
        WebViewScreen(
            viewModel = viewModel,
            navController = navController,
            type = WebViewType.FAQ,
        )
    }
}
