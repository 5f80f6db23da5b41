/*
 * Callback that navigates back through Navigator.popBackStack, first resetting the view model's
 * player-controller click count when passed true.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.presentation.util.Navigator

internal class PopBackStackOnResult(private val viewModel: BBSWPlayerViewModel, private val navController: NavController) :
    Function1<Boolean, Unit> {
    override fun invoke(resetClickCount: Boolean) {
        if (resetClickCount) {
            viewModel.resetPlayerControllerClickCount()
        }
        // Navigation happens whether or not the count was reset.
        Navigator.popBackStack(navController)
    }
}
