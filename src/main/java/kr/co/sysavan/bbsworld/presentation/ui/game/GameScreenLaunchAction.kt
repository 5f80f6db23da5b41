/*
 * Callable click action that either pops the navigation back stack when isEmulator() is true, or
 * starts an activity through the result launcher and then resets the view model.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.presentation.util.Navigator

/**
 * Launches the game activity, or leaves the screen when running on an emulator.
 */
class GameScreenLaunchAction(
    private val coroutineScope: CoroutineScope,
    private val unityActivityResult: ManagedActivityResultLauncher<Intent, *>,
    private val launchIntent: Intent,
    private val viewModel: GameViewModel,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        // On this branch the launcher is never used and the view model is not reset.
        if (isEmulator()) {
            coroutineScope.launch {
                Navigator.popBackStack(navController)
            }
        } else {
            unityActivityResult.launch(launchIntent)
            // reset() runs as soon as launch() returns, before the started activity has delivered
            // any result.
            viewModel.reset()
        }
    }
}
