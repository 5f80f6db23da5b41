/*
 * Callable action that pops the given NavController's back stack through Navigator each time it is
 * invoked.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.presentation.util.Navigator

class GameScreenPopBackStackAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        Navigator.popBackStack(navController)
    }
}
