/*
 * Text button that leaves the game screen to update the app. Its click lambda is remembered across
 * recompositions, keyed on the context, scope, lifecycle and navigation controller, and the
 * caller's content is drawn as its label.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withResumed
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.presentation.util.Navigator

@Composable
internal fun UpdateAppButton(
    context: Context,
    coroutineScope: CoroutineScope,
    lifecycle: Lifecycle,
    navController: NavController,
    dialogVisible: MutableState<Boolean>,
    content: @Composable RowScope.() -> Unit,
) {
    // Hides the dialog, opens the app update page and leaves the screen once resumed.
    val onClick: () -> Unit = remember(context, coroutineScope, lifecycle, navController) {
        {
            dialogVisible.value = false
            goUpdateApp(context)
            coroutineScope.launch {
                // withResumed suspends until the lifecycle reaches RESUMED, so if goUpdateApp
                // takes the app out of the foreground, the pop waits until the user returns.
                lifecycle.withResumed {
                    Navigator.popBackStack(navController)
                }
            }
        }
    }
    TextButton(
        onClick = onClick,
        content = content,
    )
}
