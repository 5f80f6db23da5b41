/*
 * Shows the search screen, passing it the pager state and controller stored at construction and a
 * SearchViewModel obtained through Hilt.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kr.co.sysavan.bbsworld.presentation.ui.search.SearchScreen
import kr.co.sysavan.bbsworld.presentation.ui.search.SearchViewModel

/**
 * The pager state is held for this object's lifetime, so every composition of the screen sees the
 * same page position rather than a fresh one.
 */
class SearchDestination(
    private val pagerState: PagerState,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        SearchScreen(
            pagerState = pagerState,
            viewModel = hiltViewModel<SearchViewModel>(),
            navController = navController
        )
    }
}
