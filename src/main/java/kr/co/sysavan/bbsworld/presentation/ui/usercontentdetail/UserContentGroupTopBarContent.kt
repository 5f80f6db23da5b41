package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController

import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ui.common.ContentTopAppBar

/**
 * Keeps the top bar's arguments so they can be passed later by invoke; appBarHeaderHeight is
 * handed to ContentTopAppBar as its height.
 */
internal class UserContentGroupTopBarContent(
    private val screenType: ScreenType,
    private val navController: NavController,
    private val contentGroupType: ContentGroupType,
    private val appBarHeaderHeight: Dp,
    private val horizontalPadding: Dp
) {
    @Composable
    fun invoke() {
        ContentTopAppBar(
            screenType = screenType,
            navController = navController,
            groupType = contentGroupType,
            height = appBarHeaderHeight,
            horizontalPadding = horizontalPadding,
        )
    }
}
